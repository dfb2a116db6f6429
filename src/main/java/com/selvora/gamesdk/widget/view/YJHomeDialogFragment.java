/*
 * Shows a personal-center dialog with the current account and its phone-binding and real-name
 * status, and sends taps on to password change, phone binding, real-name verification or logout.
 * Each constructor call stores itself in a static field, which getInstance, the close button and
 * the logout callback use to reach and dismiss the newest dialog. When the phone is unbound, a tip
 * dialog appears at most once per calendar day per account, tracked by a preference. The tip
 * reports back through a Handler message that opens the binding dialog. setFcmStuta and
 * onBindPhoneSucListener update the status rows after those flows succeed, and dismiss clears a
 * "center view shown" preference flag.
 */
package com.selvora.gamesdk.widget.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.gamesdk.YJCallBackListener;
import com.selvora.gamesdk.YJListeners;
import com.selvora.gamesdk.YJPlatform;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.gamesdk.floatView.YJFloatView;
import com.selvora.gamesdk.fragmentdialog.YJTipDialogFragment;
import com.selvora.common.Log;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.ImageUtils;

import java.util.Date;

public class YJHomeDialogFragment extends DialogFragment implements View.OnClickListener, YJListeners.OnBindPhoneSucListener{
	private final static String TAG = "YJHomeDialogFragment";
	private TextView dialogTitle;
	/**
	 * Overwritten by every new fragment, so it always points to the most recently constructed
	 * dialog, not necessarily this one.
	 */
	private static YJHomeDialogFragment instance;
	private ImageView mCloseBtn;
	private ImageView mBackBtn;
	private ImageView mLogo;

	private Button mLogoutBtn;

	private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	
	private LinearLayout mChangePwdLayout;
	private LinearLayout mBindPhoneLayout;
	private LinearLayout mFcmLayout;
	
	private TextView mbindPhoenStatus;
	private TextView mFcmStatus;
	
	public static YJHomeDialogFragment getInstance() {
		return instance;
	}
	
	public YJHomeDialogFragment() {
		instance = this;
	}
	
	public void setFcmStuta() {
		// The null check lets this be called before onCreateView has built the views; in that case
		// it does nothing.
		if (mFcmLayout != null && mFcmStatus != null) {
			mFcmStatus.setText("已认证");
			mFcmLayout.setClickable(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate because the style must be in place before the dialog and its view are
		// created.
		setStyle(STYLE_NORMAL, Gaore_R.style.gaore_LoginDialog_red);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(Gaore_R.layout.gaore_homepage, container);
		String account = ImageUtils.getStringKeyForValue(getActivity(), "gaore_account");
		mLogo = (ImageView) view.findViewById(Gaore_R.id.gaore_dialog_title_bar_logo);
		mBackBtn = (ImageView) view.findViewById(Gaore_R.id.gaore_dialog_title_bar_button_left);
		mCloseBtn = (ImageView) view.findViewById(Gaore_R.id.gaore_dialog_title_bar_button_right);
		mLogoutBtn = (Button) view.findViewById(Gaore_R.id.gaore_logout_account);
		
		TextView mAccountText = (TextView) view.findViewById(Gaore_R.id.gaore_current_account);
		// Concatenation means a null stored account is shown as the text "null" rather than being
		// passed as null.
		mAccountText.setText(""+account);
		
		mChangePwdLayout = (LinearLayout) view.findViewById(Gaore_R.id.gaore_personal_center_changepwd_layout);
		mChangePwdLayout.setOnClickListener(this);
		mBindPhoneLayout = (LinearLayout) view.findViewById(Gaore_R.id.gaore_personal_center_changebindphone_layout);
		mBindPhoneLayout.setOnClickListener(this);
		mFcmLayout = (LinearLayout) view.findViewById(Gaore_R.id.gaore_personal_center_fcm_layout);
		mFcmLayout.setOnClickListener(this);
		
		mbindPhoenStatus = (TextView) view.findViewById(Gaore_R.id.gaore_personal_center_changebindphone_status);
		mFcmStatus = (TextView) view.findViewById(Gaore_R.id.gaore_personal_center_fcm_status);
		
		//绑定状态
		if (YJBaseInfo.gSessionObj.getBindPhone().equals("1")) {
			mbindPhoenStatus.setText("已绑定");
			mBindPhoneLayout.setClickable(false);
		} else {
			mbindPhoenStatus.setText("未绑定");
			
			// 未绑定提示每天最多弹出一次
			String last_time = ImageUtils.getStringKeyForValue(getActivity(), "gaore_not_bind_last_time_" + account);
			// Whole days since the epoch in UTC, because 86400000 is the number of milliseconds
			// per day; for example, 172800000 ms gives day "2".
			String curr_time = "" + new Date().getTime() / 86400000;
			// An empty stored value means the tip was never shown for this account. Otherwise it
			// is shown again only on a later day number, so reopening the dialog on the same day
			// stays silent. A non-numeric stored value would make Long.valueOf throw.
			if (!last_time.equals("")) {
				if (Long.valueOf(curr_time) - Long.valueOf(last_time) > 0) {
					ImageUtils.setSharePreferences(getActivity(), "gaore_not_bind_last_time_" + account, curr_time);
					dialog(getActivity(), "您的账号尚未绑定手机，忘记密码或者被盗时将无法通过手机找回密码！", 0);
				}
			} else {
				ImageUtils.setSharePreferences(getActivity(), "gaore_not_bind_last_time_" + account, curr_time);
				dialog(getActivity(), "您的账号尚未绑定手机，忘记密码或者被盗时将无法通过手机找回密码！", 0);
			}
		}
		
		//实名认证状态
		if (YJBaseInfo.gSessionObj.getFcm().equals("1")) {
			mFcmStatus.setText("已认证");
			mFcmLayout.setClickable(false);
		} else {
			mFcmStatus.setText("未认证");
		}
		
		mCloseBtn.setVisibility(View.VISIBLE);
		mBackBtn.setVisibility(View.GONE);
		mCloseBtn.setOnClickListener(this);
		mLogoutBtn.setOnClickListener(this);
		
		
		dialogTitle = (TextView) view.findViewById(Gaore_R.id.gaore_dialog_title_bar_text);
		dialogTitle.setText(getResources().getText(Gaore_R.string.gaore_personal_center_homepage));
		// Only a metadata value of 1 hides the logo; any other value leaves it visible.
		int logoShow = Util.getIntFromMateData(getActivity(), "GAORE_LOGO_SHOW");
		if (logoShow == 1) {
			mLogo.setVisibility(View.GONE);
		}
		
		Util.applyDialogCompat(getDialog());
		
		Log.i(TAG, "onCreateView");
		
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == mCloseBtn) {
			// Dismisses through the static instance, which is the newest dialog rather than
			// necessarily this one.
			if (instance != null) {
				instance.dismiss();
			}
		} else if (v == mLogoutBtn) {
			
			// The result may arrive off the UI thread, so view and preference work is posted to
			// it. The activity is captured here so the callback still has it after detach.
			final Activity activity = getActivity();
			YJPlatform.sharedInstance().grLogout(
					activity, new YJCallBackListener.OnCallbackListener() {

						@Override
						public void callback(final int code) {
							activity.runOnUiThread(new Runnable(){

								@Override
								public void run() {
									// Code -81 also tears down the floating view; every code is
									// then forwarded to the login-process handler if one is
									// registered.
									if (code == -81) {
										YJFloatView.getInstance().onDestroyFloatView();
									}
									if (YJCallBackListener.mOnLoginProcessListener != null) {
										YJCallBackListener.mOnLoginProcessListener.sendEmptyMessage(code);
									}
									
									// 移除登录标记及平台标记
									ImageUtils.setSharePreferences(activity, "gaore_login", false);
									ImageUtils.setSharePreferences(activity, "GR_COM_PLATFORM_SUCCESS", false);
									
									// Dismiss only while the fragment is still attached to an
									// activity, since the logout result can arrive after it has
									// gone.
									if (instance != null && instance.getActivity() != null) {
										instance.dismiss();
									}
								}
								
							});
						}
				
					});
		} else if (v == mChangePwdLayout) { //修改密码
			// Each tap creates a fresh dialog on the activity's fragment manager, so repeated taps
			// can stack several copies.
			YJChangePwdDialogFragment changePwdDialogFragment = new YJChangePwdDialogFragment();
			changePwdDialogFragment.show(getActivity().getFragmentManager(), "changePwdDialog");
		} else if (v == mBindPhoneLayout) { //绑定手机
			YJBindingPhoneDialogFragment bindingPhoneDialogFragment = new YJBindingPhoneDialogFragment();
			bindingPhoneDialogFragment.show(getActivity().getFragmentManager(), "bindingPhoneDialog");
		} else if (v == mFcmLayout) { //防沉迷认证
			YJFcmDialogFragment fcmDialogFragment = new YJFcmDialogFragment();
			fcmDialogFragment.show(getActivity().getFragmentManager(), "fcmDialog");
		}
	}

	public void setViewSize(ViewGroup.LayoutParams layoutParams) {
		mLayoutParams = layoutParams;
		Log.i(TAG, "setViewSize");
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Runs after the base dismiss, so anything that checks this flag sees the personal center
		// as closed.
		ImageUtils.setSharePreferences(getActivity(), "gaore_is_show_centerview", false);
	}
	
	private void dialog(Activity act, String msg, int type) {
		// The tip dialog gets this fragment's handler, so its button result comes back as a
		// message handled below; type is passed through unchanged.
		YJTipDialogFragment tipDialog = new YJTipDialogFragment(msg, handler, type);
		tipDialog.show(act.getFragmentManager(), "GrTipDialog");
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			// Only message 10019 acts here, by opening the phone-binding dialog; every other
			// message is ignored.
			switch (msg.what) {
				case 10019: // 绑定
					YJBindingPhoneDialogFragment bindingPhoneDialogFragment = new YJBindingPhoneDialogFragment();
					bindingPhoneDialogFragment.show(getActivity().getFragmentManager(), "bindingPhoneDialog");
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onBindPhoneSucListener() {
		// Unlike setFcmStuta there is no null check, so this must only be called after
		// onCreateView has run.
		mbindPhoenStatus.setText("已绑定");
		mBindPhoneLayout.setClickable(false);
	}
}
