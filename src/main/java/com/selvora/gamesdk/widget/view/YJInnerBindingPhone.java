/*
 * Shows a screen that binds a phone number to the current account in two steps: the first button
 * sends the typed phone number to request a verification code, and the second sends the typed code
 * to complete the binding. Both steps go through toGetBinding, which sets isChanging, shows a
 * progress dialog and runs the YJLoginControl call on the thread pool with this view as the
 * callback. onGrRequestFinished dismisses the dialog, clears isChanging and treats flag "1" as the
 * code request. A 60-second CountDownTimer keeps the code button disabled between requests. A
 * successful bind marks the session as bound, navigates back and notifies the person-center home
 * page on the UI thread.
 */
package com.selvora.gamesdk.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.gamesdk.YJControlCenter;
import com.selvora.gamesdk.YJListeners;
import com.selvora.gamesdk.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.sdk.net.model.CommenHttpResult;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.gamesdk.personcenter.fragment.YJPersonCenterFrgmentHomePage;
import com.selvora.common.ToastUtils;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.gamesdk.widget.YJChangeCenterView;
import com.selvora.gamesdk.widget.YJFrameInnerView;

public class YJInnerBindingPhone extends YJFrameInnerView implements
		View.OnClickListener, YJRequestCallback {

	private View mFrameView;
	private ScrollView mScrollView;

	private TextView mTitleLeftButton;
	private TextView mTitleTextView;

	private TextView mPhoneTips;
	private ImageView mLogo;
	private EditText mphoneEdit;
	private EditText mCodeEdit;
	private Button mPhoneBtn;
	private Button mCodeBtn;

	/**
	 * A new dialog is created for each request and dismissed in onGrRequestFinished.
	 */
	private Dialog mProgressdialog = null;
	/**
	 * True while a request is pending. toGetBinding ignores calls while it is set, and onClick
	 * does not restart the timer.
	 */
	private boolean isChanging = false;
	private Activity mActivity;

	private RelativeLayout mRelayout;

	private YJListeners.OnBindPhoneSucListener mOnBindPhoneSucListener;

	public YJInnerBindingPhone(Context context) {
		super(context);
		// The context must be an Activity or this cast throws ClassCastException. mActivity is
		// used for the manifest metadata lookup and for runOnUiThread.
		mActivity = (Activity) context;

	}

	@Override
	protected View getBaseView(LayoutInflater paramLayoutInflater) {
		mFrameView = paramLayoutInflater.inflate(
				Gaore_R.layout.gaore_pay_frame, null);
		View paramView = paramLayoutInflater.inflate(
				Gaore_R.layout.gaore_bindingphone_layout, null);
		mScrollView = ((ScrollView) mFrameView
				.findViewById(Gaore_R.id.gaore_frame_scroll));
		// A ScrollView can host only one direct child, so any existing content is removed before
		// the binding layout is added.
		mScrollView.removeAllViews();
		mScrollView.addView(paramView);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		// Clears the base view's title and scroll flags. The title bar used here is the one found
		// in the inflated layout.
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View paramView) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		paramView.setLayoutParams(params);

		mTitleLeftButton = ((TextView) paramView
				.findViewById(Gaore_R.id.gaore_title_bar_button_left));
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				YJChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = ((TextView) paramView
				.findViewById(Gaore_R.id.gaore_title_bar_title));
		mTitleTextView.setText(Gaore_R.string.gaore_personal_center_bindphone);

		mPhoneTips = (TextView) paramView
				.findViewById(Gaore_R.id.gaore_bindingphone_tips);
		// The tips text is a format string filled with the current account name.
		mPhoneTips.setText(String.format(getResources().getString(Gaore_R.string.gaore_bindingphone_tips), YJControlCenter.getInstance().getAccount(getContext())));

		mLogo = (ImageView) paramView
				.findViewById(Gaore_R.id.gaore_bindingphone_logo);
		mphoneEdit = (EditText) paramView
				.findViewById(Gaore_R.id.gaore_bindingphone_phone_edit);
		mCodeEdit = (EditText) paramView
				.findViewById(Gaore_R.id.gaore_bindingphone_code_edit);
		mPhoneBtn = (Button) paramView
				.findViewById(Gaore_R.id.gaore_bindingphone_phone_Btn);
		mCodeBtn = (Button) paramView
				.findViewById(Gaore_R.id.gaore_bindingphone_code_btn);
		mPhoneBtn.setOnClickListener(this);
		mCodeBtn.setOnClickListener(this);

		// When the manifest metadata GAORE_LOGO_SHOW equals 1, the logo is hidden. Any other value
		// leaves it visible.
		if (Util.getIntFromMateData(mActivity, "GAORE_LOGO_SHOW") == 1) {
			mLogo.setVisibility(View.GONE);
		}
	}

	@Override
	protected void resume(boolean paramBoolean, int paramInt) {
	}

	@Override
	public void onClick(View paramView) {

		if (paramView == mPhoneBtn) {
			// The input is trimmed, so a phone field holding only spaces counts as empty and
			// neither the timer nor a request starts.
			String phone = mphoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT)
						.show();
			} else {
				// When no request is in flight, the countdown starts before the request so the
				// button stays disabled for 60 seconds. A failed code request stops it early in
				// onGrRequestFinished.
				if (!isChanging) {
					timer.start();
					mPhoneBtn.setEnabled(false);
				}
				// If a request is already pending, toGetBinding returns without doing anything, so
				// this click sends nothing.
				toGetBinding(getContext(), phone, 1);
			}

		} else if (paramView == mCodeBtn) {
			String code = mCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Submitting the code does not touch the countdown or the code button.
				toGetBinding(getContext(), code, 2);
			}
		}
	}

	// type 1 requests a verification code, type 2 submits the code to bind
	private void toGetBinding(final Context context, final String phone,
			final int type) {
		// Requests never overlap: the flag is cleared only in onGrRequestFinished.
		if (!isChanging) {
			isChanging = true;
			YJControlCenter.getInstance().setContinue(true);

			mProgressdialog = new CustProgressDialog(getContext(),
					Gaore_R.style.gaore_LoginDialog, getContext().getString(
							Gaore_R.string.gaore_progress_wait));
			mProgressdialog.show();

			// The network call runs off the UI thread, and the type is passed as the string "1" or
			// "2".
			YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					if (type == 1) {
						YJLoginControl.getInstance().startGetBindingCode(
								context, phone, "" + type,
								YJInnerBindingPhone.this);
					} else {
						YJLoginControl.getInstance().startGetBinding(context,
								phone, "" + type, YJInnerBindingPhone.this);
					}
				}
			});
		}
	}

	/**
	 * Counts 60000 ms in 1000 ms ticks. Integer division shows whole seconds, so 45500 ms left is
	 * shown as 45.
	 */
	CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			mPhoneBtn.setText(millisUntilFinished / 1000 + "秒后重试");
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the button becomes clickable again with its original label.
			mPhoneBtn.setEnabled(true);
			mPhoneBtn.setText("获取验证码");
		}
	};

	@Override
	protected void pause() {
		super.pause();
	}

	@Override
	public void onGrRequestFinished(String flag, Object obj) {
		// The dialog is dismissed and the flag is cleared before the result is checked, so every
		// outcome allows a new request.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		// obj must be a CommenHttpResult or null. Any other type throws ClassCastException here.
		CommenHttpResult result = (CommenHttpResult) obj;
		// A null result shows a toast; for a code request it also stops the countdown and
		// re-enables the button.
		if (result == null) {
			ToastUtils.toastShow(getContext(),
					"请求失败");
			if ("1".equals(flag)) {
				timer.cancel();
				mPhoneBtn.setEnabled(true);
				mPhoneBtn.setText("获取验证码");
			}
		}else{
            // A ret of 1 means success. For flag "1" only a toast is shown, and the countdown
            // keeps running.
            if (result.getRet() == 1) {
            	if (flag.equals("1")) {
                    ToastUtils.toastShow(getContext(),
                    		"验证码已发送");
				} else {
					ToastUtils.toastShow(getContext(),
							"绑定成功");
					// Marks the global session as phone-bound before leaving this view.
					YJBaseInfo.gSessionObj.setBindPhone("1");
                    YJChangeCenterView.back(getContext());

                    // The listener is taken from the home page singleton and called through the
                    // activity's UI thread.
                    mOnBindPhoneSucListener = YJPersonCenterFrgmentHomePage.getInstance();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mOnBindPhoneSucListener.onBindPhoneSucListener();
                        }
                    });
				}
            } else {
            	// If the code request fails, the countdown is cancelled so the user can retry at
            	// once. The server message is shown only when it is non-null; otherwise the
            	// failure is silent.
            	if (flag.equals("1")) {
            		timer.cancel();
					mPhoneBtn.setEnabled(true);
					mPhoneBtn.setText("获取验证码");
				}
                if (result.getMsg() != null) {
                    ToastUtils.toastShow(getContext(),
                    		result.getMsg());
                }
            }
        }
	}
}
