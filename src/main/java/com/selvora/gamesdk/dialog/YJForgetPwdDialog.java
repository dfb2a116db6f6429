/*
 * Lets a user reset a forgotten password by phone. The get-code button validates the account and
 * phone, starts a 60 second cooldown and asks for a code; the confirm button sends the code for
 * checking. Both requests go through toFindPwd on a pool thread with this dialog as callback, and
 * onGrRequestFinished tells them apart by flag "1" or "2". The isChanging flag allows one request
 * at a time and is cleared only in the callback. A successful check opens the set-password dialog
 * with this dialog as listener, which dismisses this one once the new password is set.
 */
package com.selvora.gamesdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.ToastUtils;
import com.selvora.gamesdk.YJListeners;
import com.selvora.gamesdk.YJLoginControl;
import com.selvora.gamesdk.YJSetPwdControl;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.utils.PhoneFormatCheckUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.sdk.net.model.CommenHttpResult;
import com.selvora.statistics.util.Util;

/**
 * 忘记密码：账号和手机号获取验证码（类型 1），校验验证码（类型 2），通过后打开设置新密码对话框；
 * 新密码设置成功时由 onChangePwdUsePhoneListener 关闭本对话框。
 */
public class YJForgetPwdDialog extends Dialog implements View.OnClickListener,
		YJListeners.OnChangePwdUsePhoneListener, YJRequestCallback {

	private Context mContext;
	private ViewGroup.LayoutParams mLayoutParams;
	private EditText mAccountEdit, mPhoneEdit, mCodeEdit;
	private TextView mPhoneBtn;
	private View mBackBtn, mConfirmBtn;
	private Dialog mProgressdialog;
	private boolean isChanging = false;
	private String userAccount;

	/**
	 * Layout params default to wrap content; setViewSize can replace them.
	 */
	public YJForgetPwdDialog(Context context) {
		super(context, Gaore_R.style.gaore_LoginDialog_red);
		mContext = context;
		mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(Gaore_R.style.gaore_dialogWindowAnim);
		View view = LayoutInflater.from(mContext).inflate(Gaore_R.layout.gaore_forgetpwd, null);
		// mLayoutParams is read here, so setViewSize only takes effect when it is called before
		// the dialog is first shown.
		setContentView(view, mLayoutParams);
		((TextView) view.findViewById(Gaore_R.id.gaore_dialog_title_bar_text)).setText("忘记密码");
		if (Util.getIntFromMateData(mContext, "GAORE_LOGO_SHOW") == 1) {
			view.findViewById(Gaore_R.id.gaore_dialog_title_bar_logo).setVisibility(View.GONE);
		}
		mBackBtn = view.findViewById(Gaore_R.id.gaore_dialog_title_bar_button_left);
		mAccountEdit = (EditText) view.findViewById(Gaore_R.id.gaore_forgetpwd_account_dialog);
		mPhoneEdit = (EditText) view.findViewById(Gaore_R.id.gaore_forgetpwd_phone_dialog);
		mCodeEdit = (EditText) view.findViewById(Gaore_R.id.gaore_code_forgetpwd_dialog);
		mPhoneBtn = (TextView) view.findViewById(Gaore_R.id.gaore_getcode_forgetpwd_dialog);
		mConfirmBtn = (Button) view.findViewById(Gaore_R.id.gaore_account_forgetpwd_log_dialog);
		mBackBtn.setOnClickListener(this);
		mPhoneBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
		Util.applyDialogCompat(this);
	}

	public void setViewSize(ViewGroup.LayoutParams params) {
		mLayoutParams = params;
	}

	@Override
	public void onClick(View v) {
		// Back closes the dialog without reading or checking any field.
		if (v == mBackBtn) {
			dismiss();
			return;
		}
		// userAccount is kept in a field because the set-password dialog opened in
		// onGrRequestFinished needs the account after the request returns.
		userAccount = mAccountEdit.getText().toString().trim();
		String phone = mPhoneEdit.getText().toString().trim();
		String code = mCodeEdit.getText().toString().trim();
		String error = null;
		// Checks run in order and only the first failure is shown: an account of 5 characters
		// fails the minimum, 19 fails the maximum, and 6 to 18 characters pass on to the phone
		// checks.
		if (TextUtils.isEmpty(userAccount)) {
			error = "用户名不能为空";
		} else if (userAccount.length() < 6) {
			error = "用户名不能小于6个字符";
		} else if (userAccount.length() > 18) {
			error = "用户名不能大于18个字符";
		} else if (TextUtils.isEmpty(phone)) {
			error = "手机号码不能为空";
		} else if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
			error = "手机号码格式错误";
		} else if (v == mConfirmBtn && TextUtils.isEmpty(code)) {
			error = "验证码不能为空";
		}
		if (error != null) {
			ToastUtils.toastShow(mContext, error);
		} else if (v == mPhoneBtn) {
			// The cooldown starts and the button is disabled before the request is sent, so
			// repeated taps on the button cannot ask for several codes.
			timer.start();
			mPhoneBtn.setEnabled(false);
			toFindPwd(userAccount, phone, "", 1);
		} else if (v == mConfirmBtn) {
			toFindPwd(userAccount, phone, code, 2);
		}
	}

	/**
	 * 同一时间只发一个请求
	 */
	private void toFindPwd(final String account, final String phone, final String code, final int type) {
		// A second request while one is in flight is dropped, not queued.
		if (isChanging) {
			return;
		}
		isChanging = true;
		mProgressdialog = new CustProgressDialog(mContext, Gaore_R.style.gaore_LoginDialog,
				mContext.getString(Gaore_R.string.gaore_progress_wait));
		mProgressdialog.show();
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				if (type == 1) {
					// Type 1 sends flag "1" and type 2 sends flag "2"; the callback uses that flag
					// to decide which branch of the result handling runs.
					YJLoginControl.getInstance().startFindPasswordCode(mContext, account, phone, "1", YJForgetPwdDialog.this);
				} else {
					YJLoginControl.getInstance().startPasswordCodeCheck(mContext, account, phone, code, "2", YJForgetPwdDialog.this);
				}
			}
		});
	}

	/**
	 * Counts down 60 seconds in 1 second ticks; the label shows whole seconds left, so 45300 ms
	 * remaining reads as 45.
	 */
	private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			mPhoneBtn.setText(millisUntilFinished / 1000 + "秒后重试");
		}

		@Override
		public void onFinish() {
			mPhoneBtn.setEnabled(true);
			mPhoneBtn.setText("获取验证码");
		}
	};

	@Override
	public void onChangePwdUsePhoneListener() {
		dismiss();
	}

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		// The progress dialog and isChanging are reset first, so the user can act again whatever
		// the result.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		CommenHttpResult result = (CommenHttpResult) object;
		if (result == null) {
			ToastUtils.toastShow(mContext, Gaore_R.string.gaore_network_error);
			// When a code request fails on the network, the cooldown is cancelled and the button
			// restored at once, so the user can retry without waiting 60 seconds.
			if ("1".equals(flag)) {
				timer.cancel();
				mPhoneBtn.setEnabled(true);
				mPhoneBtn.setText("获取验证码");
			}
		} else if (result.getRet() == 1) {
			if (flag.equals("1")) {
				ToastUtils.toastShow(mContext, "验证码已发送");
			} else {
				ToastUtils.toastShow(mContext, "验证成功");
				// Passing this as the listener is what lets a successful password change close
				// this dialog too.
				YJSetPwdControl.createSetPwdDialog(mContext, this, userAccount).show();
			}
		} else {
			if (flag.equals("1")) {
				timer.cancel();
				mPhoneBtn.setEnabled(true);
				mPhoneBtn.setText("获取验证码");
			}
			ToastUtils.toastShow(mContext, result.getMsg());
		}
	}
}
