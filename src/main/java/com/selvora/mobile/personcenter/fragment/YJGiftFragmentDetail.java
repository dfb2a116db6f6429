/*
 * Shows one gift package's details: name, remaining count, deadline, content, usage and game icon.
 * getInstance reuses one static fragment and overwrites the static data, bitmap and type on every
 * call, so the view shows whatever the latest call supplied when onCreateView runs. Type 1001
 * hides the look-code button. Any other type makes the button open YJGetGiftCodePop and send
 * 100071 to the person handler, which must first be set with setmPersonHandler. The back button
 * pops the fragment manager's back stack.
 */
package com.selvora.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.popwindows.YJGetGiftCodePop;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.sdk.net.model.GiftFragmentJBean;

/**
 * 礼包详细信息
 */
public class YJGiftFragmentDetail extends Fragment{
	private TextView mGiftName;
	private TextView mgiftSurplusnNum;
	private TextView mGiftDeadLine;
	private TextView mGiftContent;
	private TextView mTv_GetGift;
	private Button mBtn_LookCode;
	private Button mBtn_Back;

	private ImageView mGiftGameIcon;
	private FragmentManager mManager;
	/**
	 * Static so getInstance can set it before any view exists; it is shared by every use of the
	 * single instance.
	 */
	private static GiftFragmentJBean.GiftDatas mGiftDatas;
	private Handler mPersonHandler;
	private static YJGiftFragmentDetail mYJGiftFragmentDetail;
	private static Bitmap mBitmap;
	private static int mGiftType;

	/**
	 * Every call replaces bitmap, data and type, even when the existing instance is returned.
	 */
	public static YJGiftFragmentDetail getInstance(GiftFragmentJBean.GiftDatas data,Bitmap bitmap,int type){
		if (mYJGiftFragmentDetail == null) {
			mYJGiftFragmentDetail = new YJGiftFragmentDetail();
		}
		mBitmap = bitmap;
		mGiftDatas = data;
		mGiftType = type;
		return mYJGiftFragmentDetail;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent, so its root gets no layout parameters from a
		// container.
		View view= LayoutInflater.from(getActivity()).inflate(ResContainer.layout.yj_gift_fragment_detail, null);
		// findId must run before setDataToView, because setDataToView dereferences the views that
		// findId assigns.
		findId(view);
		setDataToView();
		return view;
	}

	public Handler getmPersonHandler() {
		return mPersonHandler;
	}

	public void setmPersonHandler(Handler mPersonHandler) {
		this.mPersonHandler = mPersonHandler;
	}

	/**
	 *设置数据到view中 
	 */
	private void setDataToView(){
		mGiftName.setText(mGiftDatas.getName());
		mgiftSurplusnNum.setText(mGiftDatas.getNum());
		mGiftDeadLine.setText("截止日期："+mGiftDatas.getE_date());
		// Content and usage are indented with three tab characters; the deadline is shown after a
		// fixed label.
		mGiftContent.setText("\t\t\t"+mGiftDatas.getContent());
		mTv_GetGift.setText("\t\t\t"+mGiftDatas.getUsage());
	}

	/**
	 * 通过id找到对应控件 
	 */
	private void findId(View view){
		// Kept for the back button, which pops this manager's back stack.
		mManager = getFragmentManager();
		mGiftName = (TextView) view.findViewById(ResContainer.id.gr_tv_gift_name_detail);
		mgiftSurplusnNum = (TextView) view.findViewById(ResContainer.id.gr_tv_gift_surplus_detail);
		mGiftDeadLine = (TextView) view.findViewById(ResContainer.id.gr_tv_gift_deadline_detail);
		mGiftContent = (TextView) view.findViewById(ResContainer.id.gr_tv_gift_content_detail);
		mTv_GetGift = (TextView) view.findViewById(ResContainer.id.gr_tv_gift_getgift_detail);
		mBtn_LookCode = (Button) view.findViewById(ResContainer.id.gr_btn_lookforgamecode);
		mBtn_LookCode.setVisibility(View.VISIBLE);
		// With type 1001 the button is hidden and gets no listener.
		if (mGiftType==1001) {
			mBtn_LookCode.setVisibility(View.GONE);
		}else{
			mBtn_LookCode.setVisibility(View.VISIBLE);
			mBtn_LookCode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup is about four fifths of the screen wide, for example 864 pixels on
					// a 1080-wide screen, and wraps its content in height; it receives the current
					// gift data and two nulls.
					new YJGetGiftCodePop(getActivity(), ImageUtils.getScreenWidth(getActivity())*4/5,ViewGroup.LayoutParams.WRAP_CONTENT, mGiftDatas,null,null);
					// Sent right after the popup is built, so mPersonHandler must be non-null by
					// then.
					mPersonHandler.sendEmptyMessage(100071);
				}
			});
		}


		mBtn_Back = (Button) view.findViewById(ResContainer.id.gr_tv_back_detail);
		mBtn_Back.setText("返回上一页");
		mBtn_Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mManager.popBackStack();
			}
		});
		mGiftGameIcon = (ImageView) view.findViewById(ResContainer.id.gr_gift_gameicon_detail);
		// Uses the static bitmap from the latest getInstance call; passing null leaves the icon
		// empty.
		mGiftGameIcon.setImageBitmap(mBitmap);
	}

}
