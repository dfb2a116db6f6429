/*
 * Shows one message's HTML body in a WebView with a back button, and reports unread messages to
 * the server as read. There is only one static fragment. addData must be called before its view is
 * created, because setDataToView reads mData and the read report posts its result to mMsgHandler.
 * onCreateView captures the fragment manager and activity, finds both views, then configures the
 * WebView and loads the content. The read report goes out only when the message's read flag is 0.
 */
package com.selvora.mobile.personcenter.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.selvora.mobile.YJAPI;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.sdk.net.model.MsgFragmentJBean;
import com.selvora.sdk.net.service.SystemService;
import com.selvora.statistics.util.Util;

/**
 *消息详情界面  
 */
public class YJMsgFragmentDetail extends Fragment{
	private WebView mMsgContent;
	private Button mMsgBack;
	
	private FragmentManager mManager;
	private Handler mMsgHandler;
	
	private Activity mActivity;
	private static YJMsgFragmentDetail mYJMsgFragmentDetail;
	private MsgFragmentJBean.Datas mData;
	private int webviewHeight = 0;
	public static YJMsgFragmentDetail getInstance(){
		if (mYJMsgFragmentDetail == null) {
			mYJMsgFragmentDetail = new YJMsgFragmentDetail();
		}
		return mYJMsgFragmentDetail;
	}
	
	/**
	 * Each call replaces the message and handler used by the next onCreateView.
	 */
	public void addData(MsgFragmentJBean.Datas data,Handler msgHander){
		this.mMsgHandler = msgHander;
		this.mData = data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view= LayoutInflater.from(getActivity()).inflate(ResContainer.layout.yj_msg_fragment_detail, null);
		mManager = getFragmentManager();
		mActivity = getActivity();
		findId(view);
		setDataToView();
		return view;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setDataToView(){
		// Color 0 is fully transparent, so the layout behind shows through the page.
		mMsgContent.setBackgroundColor(0);
		// 设置滚动条
		mMsgContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mMsgContent.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		//启用JavaScript
		mMsgContent.getSettings().setJavaScriptEnabled(true);
		//设置此属性，可任意比例缩放
		mMsgContent.getSettings().setUseWideViewPort(true);
		//单列布局
		mMsgContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Together with the wide viewport this zooms the page out to fit its content width.
		mMsgContent.getSettings().setLoadWithOverviewMode(true);
		mMsgContent.requestFocus();
		mMsgContent.setVerticalScrollBarEnabled(true);
		
		// setTextZoom exists from API 14; a value of 200 doubles text size, and older versions use
		// the largest preset size instead.
		if (Build.VERSION.SDK_INT>=14) {
			mMsgContent.getSettings().setTextZoom(200);
		}else {
			mMsgContent
					.getSettings()
					.setTextSize(WebSettings.TextSize.LARGEST);
		}
		// 加载html文件
		String content = mData.getContent();
		// The HTML string is loaded with no base URL and a UTF-8 encoding.
		mMsgContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		
		mMsgBack.setText("返回");
		mMsgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mManager.popBackStack();
			}
		});
		// Only a read flag of 0 triggers the report; the local flag is not changed here.
		if (mData.getRead() == 0) {
			getMsgIsAlreadyRead();
		}
	}
	
	/**
	 * 告诉服务器消息已经被阅读 
	 */
	private void getMsgIsAlreadyRead() {
		// Sends app id, device parameters, the handler with codes 10006 and -10000, session id,
		// message id, account and uid; the session object must already exist.
		SystemService.getInstance().getMsgIsAlreadyRead(YJBaseInfo.get().gAppId,Util.getDeviceParams(getActivity()), 
				mMsgHandler, 10006, -10000, YJBaseInfo.get().gSessionObj.getSessionid(),
				mData.getId(), YJAPI.getInstance().getAccount(mActivity), YJAPI.getInstance().getUid());
	}

	private void findId(View view){
		mMsgContent = (WebView) view.findViewById(ResContainer.id.gr_tv_msg_content_detail);
		mMsgBack = (Button) view.findViewById(ResContainer.id.gr_tv_msg_back_detail);
	}
}
