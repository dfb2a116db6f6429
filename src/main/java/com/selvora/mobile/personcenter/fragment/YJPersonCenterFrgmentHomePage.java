/*
 * Builds the person-center home page, with a logout button and rows for changing the password,
 * binding a phone and anti-addiction verification. The views are bound in onActivityCreated. The
 * phone and verification rows start from the session flags in YJBaseInfo, and a row whose status
 * is done stops being clickable. Row taps open other views through YJChangeCenterView by numeric
 * view code. setFcmStuta and onBindPhoneSucListener let other code mark a status as done
 * afterwards.
 */
package com.selvora.mobile.personcenter.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.mobile.YJAPI;
import com.selvora.mobile.YJCallBackListener;
import com.selvora.mobile.YJListeners;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.widget.YJChangeCenterView;

public class YJPersonCenterFrgmentHomePage extends Fragment implements View.OnClickListener,YJListeners.OnBindPhoneSucListener {

	private static YJPersonCenterFrgmentHomePage mPersonCenterFrgmentHomePage;

	/**
	 * Synchronized lazy singleton, so concurrent first callers still share one instance.
	 */
	public synchronized static YJPersonCenterFrgmentHomePage getInstance() {
		if (mPersonCenterFrgmentHomePage == null) {
			mPersonCenterFrgmentHomePage = new YJPersonCenterFrgmentHomePage();
		}
		return mPersonCenterFrgmentHomePage;

	}
	private LinearLayout mChangePwdLayout,mBindPhoneLayout,mFcmLayout;
	private TextView mbindPhoenStatus,mFcmStatus;
	private final String TAG="YJPersonCenterFrgmentHomePage";
	/**
	 * Does nothing until initView has bound the views, so a call made before the page is built
	 * leaves no trace.
	 */
	public void setFcmStuta(){
		if(mFcmLayout!=null && mFcmStatus!=null){
			mFcmStatus.setText("已认证");
			mFcmLayout.setClickable(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View	view =  inflater.inflate(ResContainer.layout.yj_personcenter_homepage_fragment,
				null);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Binding happens here rather than in onCreateView because it relies on getView()
		// returning the view that onCreateView produced.
		initView(getView());
	}

	private void initView(View rootView){
		// 注销账号
		Button tv_logout_account = (Button) rootView
				.findViewById(ResContainer.id.gr_logout_account);
		tv_logout_account.setText("注销账号");
		tv_logout_account.setTextSize(20);
		tv_logout_account.setTextColor(Color.WHITE);
		tv_logout_account.setOnClickListener(new  View.OnClickListener() {

			@Override
			public void onClick(View v) {
				YJAPI.getInstance().logout(
        		getActivity(),new YJCallBackListener.OnCallbackListener() {
		
					@Override
					public void callback(final int code) {
						// The center view is closed for every result code before the remaining
						// work is posted to the UI thread.
						YJChangeCenterView.back(getActivity());
						//注销成功/取消
						getActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								 // Only code -81 removes the floating view. Every result code is
								 // forwarded to the login process handler when one is registered,
								 // and both login flags are reset to false either way.
								 if(code == -81){//注销成功，删除悬浮球
						        		YJFloatView.getInstance().onDestroyFloatView();
						        	}
						        if (YJCallBackListener.mOnLoginProcessListener != null) {
						            YJCallBackListener.mOnLoginProcessListener.sendEmptyMessage(code);
						        }
						        ImageUtils.setSharePreferences(getActivity(),"GR_COM_PLATFORM_SUCCESS",false);//重置平台登入成功flag
						        ImageUtils.setSharePreferences(getActivity(),"gaore_login",false);
							}
						});
					
					}
		        	
		        });		
		  }
		});

		mChangePwdLayout=(LinearLayout) rootView.findViewById(ResContainer.id.gr_personal_center_changepwd_layout);
		mChangePwdLayout.setOnClickListener(this);
		
		mBindPhoneLayout=(LinearLayout) rootView.findViewById(ResContainer.id.gr_personal_center_changebindphone_layout);
		mBindPhoneLayout.setOnClickListener(this);
		
		mFcmLayout=(LinearLayout) rootView.findViewById(ResContainer.id.gr_personal_center_fcm_layout);
		mFcmLayout.setOnClickListener(this);
		
		mbindPhoenStatus=(TextView) rootView.findViewById(ResContainer.id.gr_personal_center_changebindphone_status);
		mFcmStatus=(TextView) rootView.findViewById(ResContainer.id.gr_personal_center_fcm_status);
		// setClickable(false) comes after setOnClickListener, which makes a view clickable, so the
		// reverse order would leave a finished row tappable. The equals call requires the session
		// value to be non-null.
		if(YJBaseInfo.get().gSessionObj.getBindPhone().equals("1")){
			mbindPhoenStatus.setText("已绑定");
			mBindPhoneLayout.setClickable(false);
		}else{
			mbindPhoenStatus.setText("未绑定");
		}
		if(YJBaseInfo.get().gSessionObj.getFcm().equals("1")){
			mFcmStatus.setText("已认证");
			mFcmLayout.setClickable(false);
		}else{
			
			mFcmStatus.setText("未认证");
			 // The jump flag is cleared right after use, so the verification view opens
			 // automatically only once each time the flag is set.
			 if (ImageUtils.getStringKeyForBoolValue(getActivity(),"gaore_jump_fcm")) {
				 YJChangeCenterView.toShowNextView(608,
	                         null);//跳转到防沉迷界面
	                ImageUtils.setSharePreferences(getActivity(),"gaore_jump_fcm",false);
			    }
		}
		
	}

	@Override
	public void onClick(View v) {
		if(v==mChangePwdLayout){//跳转修改密码
			YJChangeCenterView.toShowNextView(602,(Bundle) null);
		}else if(v==mBindPhoneLayout){//跳转绑定手机
			YJChangeCenterView.toShowNextView(603,(Bundle) null);
		}else if(v==mFcmLayout){//跳转防沉迷
			YJChangeCenterView.toShowNextView(608, (Bundle)null);
		}
	}

	@Override
	public void onBindPhoneSucListener() {
		mbindPhoenStatus.setText("已绑定");
		mBindPhoneLayout.setClickable(false);
	}
}
