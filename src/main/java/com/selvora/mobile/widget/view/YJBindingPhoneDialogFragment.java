/*
 * Runs a two-step phone-binding dialog: first request a verification code for a number, then
 * submit the received code. Each click validates its field and calls toGetBinding, which shows a
 * progress dialog and starts the network call on a thread pool. The result returns through
 * onGrRequestFinished, where flag "1" is handled as the code request. The isChanging flag allows
 * one request at a time. The 60-second timer drives the code button's countdown. A static field
 * holds the most recently constructed fragment, and back and success both dismiss through it.
 */
package com.selvora.mobile.widget.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.mobile.YJListeners;
import com.selvora.mobile.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.CommenHttpResult;
import com.selvora.statistics.util.Util;

public class YJBindingPhoneDialogFragment extends DialogFragment implements
		View.OnClickListener, GrRequestCallback {
	private static final String TAG = "YJBindingPhoneDialogFragment";
	private ImageView mBackBtn, mLogo, mCloseBtn;
	private EditText mphoneEdit, mCodeEdit;
	private Button mPhoneBtn, mCodeBtn;
	private static YJBindingPhoneDialogFragment instance = null;
	private YJListeners.OnBindPhoneSucListener mOnBindPhoneSucListener;
	private boolean isChanging = false;
	private Dialog mProgressdialog = null;

	/**
	 * The timer lasts 60 seconds and ticks every second. Each tick shows the whole seconds left;
	 * for example, 45000 ms left becomes 45000 / 1000 = 45 in the retry text.
	 */
	CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			mPhoneBtn.setText((millisUntilFinished / 1000) + "秒后重试");

		}

		@Override
		public void onFinish() {
			// When the countdown ends, the code button is enabled again and its original label
			// comes back, so the user can ask for another code.
			mPhoneBtn.setEnabled(true);
			mPhoneBtn.setText("获取验证码");

		}
	};

	/**
	 * Returns the last fragment constructed. This is null until one is created, and it is not
	 * necessarily the one on screen.
	 */
	public static YJBindingPhoneDialogFragment getInstance() {
		return instance;
	}

	public YJBindingPhoneDialogFragment() {
		// Every construction overwrites the shared static, including re-creation by the framework.
		instance = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style is set in onCreate so that it is in place before the dialog is built.
		setStyle(DialogFragment.STYLE_NORMAL,
				ResContainer.style.yj_LoginDialog_red);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(ResContainer.layout.yj_bindingphone,
				container);
		mBackBtn = (ImageView) view
				.findViewById(ResContainer.id.gr_dialog_title_bar_button_left);
		mLogo = (ImageView) view
				.findViewById(ResContainer.id.gr_dialog_title_bar_button);
		mCloseBtn = (ImageView) view
				.findViewById(ResContainer.id.gr_dialog_title_bar_button_right);
		mphoneEdit = (EditText) view
				.findViewById(ResContainer.id.gr_bindingphone_phone_edit);
		mCodeEdit = (EditText) view
				.findViewById(ResContainer.id.gr_bindingphone_code_edit);
		mPhoneBtn = (Button) view
				.findViewById(ResContainer.id.gr_bindingphone_phone_Btn);
		mCodeBtn = (Button) view
				.findViewById(ResContainer.id.gr_bindingphone_code_btn);
		mPhoneBtn.setOnClickListener(this);
		mCodeBtn.setOnClickListener(this);

		// 隐藏右按钮,启用左按钮
		mCloseBtn.setVisibility(View.GONE);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		//判断logo是否显示
		if(Util.getIntFromMateData(getActivity(), "GAORE_LOGO_SHOW")==1){
			mLogo.setVisibility(View.GONE);
		}
		Util.applyDialogCompat(getDialog());
		Log.i(TAG, "onCreateView");

		return view;
	}

	private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

	@Override
	public void onClick(View v) {
		//返回
		if (v == mBackBtn) {
			// Back dismisses through the static instance, meaning the most recently constructed
			// fragment.
			if (instance != null) {
				instance.dismiss();
			}
		} else if (v == mPhoneBtn) {
			String phoneNumber = mphoneEdit.getText().toString().trim();
			if(TextUtils.isEmpty(phoneNumber)){
				Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
			}else{
				// When no request is in flight, the countdown starts and the button is disabled
				// before the request. A failed code request undoes both in onGrRequestFinished.
				if (!isChanging) {
					timer.start();
					mPhoneBtn.setEnabled(false);
				}
				// The request is called even when one is already in flight; in that case
				// toGetBinding returns at once, and the timer is not restarted here either.
				toGetBinding(getActivity(), phoneNumber, 1);
			}
		} else if (v == mCodeBtn) {
			String codeNumber = mCodeEdit.getText().toString().trim();
			if(TextUtils.isEmpty(codeNumber)){
				Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
			}else{
				// Type 2 sends the entered code to complete the binding.
				toGetBinding(getActivity(), codeNumber, 2);
			}

		}
	}

	/**
	 * 获取验证码/绑定手机网络请求
	 * 
	 * @param context
	 * @param phoneNumber
	 * @param type
	 *            1为获取验证码，其他为绑定手机
	 */
	private void toGetBinding(final Context context, final String phoneNumber,
			final int type) {
		// A click that arrives while a request is in flight is dropped without any message. The
		// flag is only cleared in onGrRequestFinished, so a call that never reports back blocks
		// every later request.
		if (!isChanging) {
			isChanging = true;
			mProgressdialog = new CustProgressDialog(
					getActivity(),
					ResContainer.style.yj_LoginDialog,
					getActivity().getString(
							ResContainer.string.yj_progress_wait));
			mProgressdialog.show();
			// The network call runs on the shared pool rather than the calling thread, and this
			// fragment is passed as the callback.
			YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					// Type 1 asks for a code and any other type binds. Either way the type goes to
					// the server as the string "1" or "2".
					if (type == 1) {
						YJLoginControl.getInstance().startGetBindingCode(
								context, phoneNumber, type + "",
								YJBindingPhoneDialogFragment.this);
					} else {
						YJLoginControl.getInstance().startGetBinding(context,
								phoneNumber, type + "",
								YJBindingPhoneDialogFragment.this);
					}

				}
			});
		}

	}

	/**
	 * 设置View的尺寸
	 * 
	 * @param params
	 */
	public void setViewSize(ViewGroup.LayoutParams params) {
		// Only stores the given params; nothing else changes in this method.
		mLayoutParams = params;
		Log.i(TAG, "setViewSize");
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onDestroyView() {
		// Cancelling here stops onTick and onFinish from writing to the code button after its view
		// has been destroyed.
		timer.cancel();
		super.onDestroyView();
	}

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		// The progress dialog is closed and the guard released before anything else, so any
		// outcome, including an error, allows the next request.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		CommenHttpResult obj = (CommenHttpResult) object;
		// A null result for a code request stops the countdown and re-enables the code button.
		if (obj == null) {
			Toast.makeText(getActivity(), ResContainer.string.yj_network_error,
					Toast.LENGTH_SHORT).show();
			if ("1".equals(flag)) {
				timer.cancel();
				mPhoneBtn.setEnabled(true);
				mPhoneBtn.setText("获取验证码");
			}
			return;
		} else if (obj.getRet() == 1) {
			if (flag.equals("1")) {
				ToastUtils.toastShow(getActivity(), "验证码已发送");
			} else {
				ToastUtils.toastShow(getActivity(), "绑定成功");
				// After binding, the session is marked as having a bound phone before the view
				// goes back, so later screens read the updated state.
				YJBaseInfo.get().gSessionObj.setBindPhone("1");
				YJChangeCenterView.back(getActivity());
				// The listener is taken from the home dialog's static instance at the moment of
				// success.
				mOnBindPhoneSucListener = YJHomeDialogFragment.getInstance();
				// The listener call and the dismiss are posted to the UI thread, after the back
				// navigation above.
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						mOnBindPhoneSucListener.onBindPhoneSucListener();
						if (instance != null) {
							instance.dismiss();
						}
					}
				});
			}
		} else {
			// A rejected code request resets the button the same way as a network failure. The
			// server message is shown only when it is non-null; otherwise nothing is shown.
			if (flag.equals("1")) {
				timer.cancel();
				mPhoneBtn.setEnabled(true);
				mPhoneBtn.setText("获取验证码");
			}
			if (obj.getMsg() != null) {
				ToastUtils.toastShow(getActivity(), obj.getMsg());
				return;
			}

		}

	}

}
