/*
 * Binds a phone number to the current account in two steps. The phone button asks for a code (type
 * 1) and starts a 60-second countdown on itself. The code button then sends the entered code (type
 * 2). Both steps go through toGetBinding, which runs one background request at a time, guarded by
 * isChanging. onGrRequestFinished closes the dialog, clears the guard and uses flag "1" to tell
 * the code step from the bind step. A successful bind marks the session, leaves the view and
 * notifies the person-center home page. The context must be an Activity.
 */
package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.common.ResLoader;
import com.selvora.common.ToastUtils;
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.YJListeners;
import com.selvora.mobile.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentHomePage;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.CommenHttpResult;

public class YJInnerBindingPhone extends YJFrameInnerView implements View.OnClickListener, GrRequestCallback  {
	
	private View mFrameView;
	private ScrollView mScrollView;
	
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	
	private RelativeLayout mRelayout;
	
	private TextView mPhoneTips; 
	
	private EditText mphoneEdit;
	private EditText mCodeEdit;
	
	private Button mPhoneBtn;
	private Button mCodeBtn;
	
	private Activity mActivity;
	
	private Dialog mProgressdialog = null;
	private boolean isChanging = false;

	private YJListeners.OnBindPhoneSucListener mOnBindPhoneSucListener;
	
	/**
	 * The countdown lasts 60000 ms and ticks every 1000 ms. Each tick shows whole seconds left:
	 * 59999 ms gives "59". When it ends, the button is enabled again and shows its original label.
	 */
	CountDownTimer timer = new CountDownTimer(60000, 1000) {
		@Override
	    public void onTick(long millisUntilFinished) {
			mPhoneBtn.setText((millisUntilFinished / 1000) + "秒后重试");  
	    }
		
		@Override
	    public void onFinish() {  
            mPhoneBtn.setEnabled(true);  
            mPhoneBtn.setText("获取验证码");  
	    }
	};
	
	public YJInnerBindingPhone(Context context) {
		super(context);
		// The cast throws if the context is not an Activity. mActivity is needed for ResLoader id
		// lookups and runOnUiThread.
		mActivity = (Activity)context;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(ResContainer.layout.yj_pay_frame, null);
		View view = inflater.inflate(ResContainer.layout.yj_bindingphone_layout,
				null);
		
		mScrollView = (ScrollView) mFrameView
				.findViewById(ResLoader.get(mActivity).id("gr_frame_scroll"));
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View rootView) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Makes the root view fill its parent in both directions.
		rootView.setLayoutParams(params);
		
		mTitleLeftButton = (TextView)rootView.findViewById(ResLoader.get(mActivity).id("gr_title_bar_button_left"));
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YJChangeCenterView.back(getContext());
			}
		});
		
		mTitleTextView = (TextView)rootView.findViewById(ResLoader.get(mActivity).id("gr_title_bar_title"));
		mTitleTextView.setText(ResContainer.string.yj_personal_center_bindphone);
		
		mPhoneTips = (TextView)rootView.findViewById(ResLoader.get(mActivity).id("gr_bindingphone_tips"));
		// Puts the current account name into the tip text.
		mPhoneTips.setText(String.format(getResources().getString(ResContainer.string.yj_bindingphone_tips), YJControlCenter.getInstance().getAccount(getContext())));
		
		
		mphoneEdit = (EditText)rootView.findViewById(ResLoader.get(mActivity).id("gr_bindingphone_phone_edit"));
		mCodeEdit = (EditText)rootView.findViewById(ResLoader.get(mActivity).id("gr_bindingphone_code_edit"));
		
		mPhoneBtn = (Button)rootView.findViewById(ResLoader.get(mActivity).id("gr_bindingphone_phone_Btn"));
		mCodeBtn = (Button)rootView.findViewById(ResLoader.get(mActivity).id("gr_bindingphone_code_btn"));
		
		mPhoneBtn.setOnClickListener(this);
		mCodeBtn.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean isFirstShow, int requestCode) {
		
	}

	@Override
	public void onClick(View v) {
		if(v == mPhoneBtn){
			String phoneNumber = mphoneEdit.getText().toString().trim();
			if(TextUtils.isEmpty(phoneNumber)){
				Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
			}else{
				// When no request is in flight, the timer starts and the button is disabled before
				// the request, so the code button cannot be tapped again during the 60 s wait.
				if (!isChanging) {
					timer.start();
					mPhoneBtn.setEnabled(false);  
				}
				// The request is skipped inside toGetBinding if one is already running, but the
				// countdown above only starts when none is.
				toGetBinding(getContext(), phoneNumber, 1);
			}
		}else if(v == mCodeBtn){
			String codeNumber = mCodeEdit.getText().toString().trim();
			if(TextUtils.isEmpty(codeNumber)){
				Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			}else{
				// Only the code is sent in the bind step; it goes in the phoneNumber parameter
				// with type 2.
				toGetBinding(getContext(), codeNumber, 2);
			}
			
		}
	}
	
	/**
	 * 获取验证码(type 1)或绑定手机(type 2)请求
	 * 
	 * @param context
	 * @param phoneNumber
	 *            手机号码或验证码
	 * @param type
	 */
	private void toGetBinding(final Context context, final String phoneNumber, final int type){
		// A second tap while a request is running does nothing; the guard is cleared in
		// onGrRequestFinished.
		if (!isChanging) {
			isChanging = true;
			YJControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(),
					ResContainer.style.yj_LoginDialog, type == 2 ? "绑定中..." : "获取中...");
			mProgressdialog.show();
			YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					if (type == 1) {
						YJLoginControl.getInstance().startGetBindingCode(context,
								phoneNumber, type + "", YJInnerBindingPhone.this);
					} else {
						YJLoginControl.getInstance().startGetBinding(context, phoneNumber, type + "",
								YJInnerBindingPhone.this);
					}
					
				}
			});
		}
	}
	
	@Override
	protected void pause() {
		super.pause();
	}

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		CommenHttpResult obj = (CommenHttpResult) object;
		// On a null result for a code request the countdown stops and the code button is
		// re-enabled.
		if(obj == null){
			// The countdown is reset only for the code step, so the user can ask for a new code at
			// once.
			if("1".equals(flag)){
				timer.cancel();  
				mPhoneBtn.setEnabled(true);  
				mPhoneBtn.setText("获取验证码");  
			}
			ToastUtils.toastShow(getContext(), ResContainer.string.yj_network_error);
		}else{
			// A ret of 1 means success. For the code step this only shows a notice and leaves the
			// countdown running.
			if(obj.getRet() == 1){
				if(flag.equals("1")){
					ToastUtils.toastShow(getContext(), "验证码已发送");
				}else{
					ToastUtils.toastShow(getContext(), "绑定成功");
					// The session is marked as bound before leaving. The home page listener is
					// then called on the UI thread, because this callback may run on another
					// thread.
					YJBaseInfo.get().gSessionObj.setBindPhone("1");
					YJChangeCenterView.back(getContext());
					mOnBindPhoneSucListener = YJPersonCenterFrgmentHomePage.getInstance();
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mOnBindPhoneSucListener.onBindPhoneSucListener();
						}
					});
				}
			}else{
				if(obj.getMsg() != null){
					// On a rejected code request, the countdown is reset like on a network
					// failure, and the server's message is shown.
					if(flag.equals("1")){
						timer.cancel();  
						mPhoneBtn.setEnabled(true);  
						mPhoneBtn.setText("获取验证码");  
					}
					ToastUtils.toastShow(getContext(), obj.getMsg());
				}
			}
		}
	}
}
