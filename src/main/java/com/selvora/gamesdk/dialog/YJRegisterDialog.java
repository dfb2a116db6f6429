/*
 * Runs an account-registration dialog. Account and password input is limited to 18 letters or
 * digits, and the account may also contain underscores. The register button checks the agreement
 * box, then that both trimmed fields are non-empty, then that each has at least 6 characters, and
 * only then calls YJLoginControl.startRegister on a pool thread with this dialog as the callback.
 * onGrRequestFinished closes the progress dialog and clears the in-flight flag. On success it
 * closes the login dialog and this one and may start an automatic login. Each outcome is reported
 * to YJCallBackListener.mRegisterListener as code 0, -1 or -260.
 */
package com.selvora.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.gamesdk.YJCallBackListener;
import com.selvora.gamesdk.YJControlCenter;
import com.selvora.gamesdk.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.common.Log;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.sdk.net.model.RegisterModel;
import com.selvora.common.ToastUtils;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.view.YJRegisterAgreementDialogFragment;

/**
 * Handles both view clicks and request results, so the same object that starts a registration also
 * receives its answer.
 */
public class YJRegisterDialog extends Dialog implements View.OnClickListener,
		YJRequestCallback {

	private static final String TAG = "YJRegisterDialog";
	private ViewGroup.LayoutParams mLayoutParams;
	private Context mContext;
	private ImageView mBackBtn;
	private Button mRegisterBtn;
	private EditText mAccount;
	private EditText mPassword;
	private ImageView mDeleteAccount;
	private ImageView mDeletePassword;
	private RelativeLayout mAgreementLayout;
	private TextView mAgreementBtn;
	private CheckBox mAgreementCheckBox;
	private TextView dialogTitle;
	private ImageView mLogo;

	/**
	 * Set in toRegister and cleared in onGrRequestFinished and onKeyDown; while true, further
	 * register clicks are ignored.
	 */
	private boolean isRegistering = false;
	private Dialog mProgressdialog = null;
	/**
	 * Starts true and is pushed into the checkbox at the end of onCreate, so the agreement box
	 * opens ticked; the checkbox listener keeps the two in step.
	 */
	private boolean isAgreement = true;
	/**
	 * Static and overwritten by every constructor, so it holds the most recently built dialog; the
	 * back button and the success path dismiss through it.
	 */
	private static YJRegisterDialog instance;

	public YJRegisterDialog(Context context) {
		super(context, Gaore_R.style.gaore_LoginDialog_red);
		this.mContext = context;
		// Used only by setContentView in onCreate, so setViewSize must be called before the dialog
		// is first shown to have any effect.
		mLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.instance = this;
	}

	public static YJRegisterDialog getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setWindowAnimations(
				Gaore_R.style.gaore_dialogWindowAnim);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				Gaore_R.layout.gaore_register, null);

		this.setContentView(layout, mLayoutParams);

		mAccount = (EditText) layout
				.findViewById(Gaore_R.id.gaore_account_register_account_dialog);
		mPassword = (EditText) layout
				.findViewById(Gaore_R.id.gaore_account_register_password_dialog);

		// LoginFilter drops each typed or pasted character that isAllowed rejects, so pasting
		// "ab-c_1" keeps "abc_1"; LengthFilter then caps the text at 18 characters.
		mAccount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18),
				new LoginFilter.UsernameFilterGeneric() { // <= 这里对输入的字符进行过滤，

					@Override
					public boolean isAllowed(char c) {
						String allowedCharacters = new String("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_");
				        return allowedCharacters.indexOf(c) != -1;
					}
				} });

		// Same rule as the account field, except the underscore is not allowed.
		mPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18),
				new LoginFilter.UsernameFilterGeneric() { // <= 这里对输入的字符进行过滤，

					@Override
					public boolean isAllowed(char c) {
						String allowedCharacters = new String("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
						return allowedCharacters.indexOf(c) != -1;
					}
				} });

		dialogTitle = (TextView) layout.findViewById(Gaore_R.id.gaore_dialog_title_bar_text);
		dialogTitle.setText(this.getContext().getResources().getText(Gaore_R.string.gaore_account_login_button_left));

		mAgreementCheckBox = (CheckBox) layout
				.findViewById(Gaore_R.id.gaore_cbox_register_agreement);
		mAgreementBtn = (TextView) layout
				.findViewById(Gaore_R.id.gaore_tv_register_agreement);

		mAgreementBtn.setOnClickListener(this);
		mDeleteAccount = (ImageView) layout
				.findViewById(Gaore_R.id.gaore_register_del_account_dialog);
		mDeleteAccount.setOnClickListener(this);
		mDeletePassword = (ImageView) layout
				.findViewById(Gaore_R.id.gaore_register_del_password_dialog);
		mDeletePassword.setOnClickListener(this);

		mBackBtn = (ImageView) layout
				.findViewById(Gaore_R.id.gaore_dialog_title_bar_button_left);
		mBackBtn.setOnClickListener(this);

		mLogo = (ImageView) layout
				.findViewById(Gaore_R.id.gaore_dialog_title_bar_logo);

		mAgreementLayout = (RelativeLayout) layout
				.findViewById(Gaore_R.id.gaore_forget_password_layout);

		mRegisterBtn = (Button) layout
				.findViewById(Gaore_R.id.gaore_account_register_log_dialog);
		mRegisterBtn.setOnClickListener(this);
		this.setCanceledOnTouchOutside(false);
		Log.i(TAG, "onCreate");

		// The clear icon appears only when the field gains focus while it already holds text, and
		// hides when focus leaves; typing alone does not change it.
		mAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String temstring = mAccount.getText().toString();
				if (hasFocus) {
					if (temstring != null && !temstring.equals("")) {
						mDeleteAccount.setVisibility(View.VISIBLE);
					}
				} else {
					mDeleteAccount.setVisibility(View.GONE);
				}
			}
		});

		mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String temstring = mPassword.getText().toString();
				if (hasFocus) {
					if (temstring != null && !temstring.equals("")) {
						mDeletePassword.setVisibility(View.VISIBLE);
					}
				} else {
					mDeletePassword.setVisibility(View.GONE);
				}
			}
		});

		mAgreementCheckBox
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						isAgreement = isChecked;
					}
				});

		// The logo is hidden only when this manifest meta-data value is exactly 1.
		if (Util.getIntFromMateData(mContext, "GAORE_LOGO_SHOW") == 1) {
			mLogo.setVisibility(View.GONE);
		}
		mAgreementCheckBox.setChecked(isAgreement);

		Util.applyDialogCompat(this);
	}

	@Override
	public void onClick(View v) {
		// Clearing the account also clears the password, while the password's clear icon empties
		// only the password.
		if (v == mDeleteAccount) {
			mAccount.setText("");
			mPassword.setText("");
			mDeleteAccount.setVisibility(View.GONE);
		}

		if (v == mDeletePassword) {
			mPassword.setText("");
			mDeletePassword.setVisibility(View.GONE);
		}

		// Reports cancellation (-1) to the register listener before closing the dialog.
		if (v == mBackBtn && instance != null) {

			exitRegister();
			instance.dismiss();
		}

		if (v == mAgreementBtn) {
			YJRegisterAgreementDialogFragment agreementDialogFragment = new YJRegisterAgreementDialogFragment(
					mContext);
			// Casts mContext to Activity, so the dialog must be built with an Activity context for
			// the agreement link to work.
			agreementDialogFragment.show(((Activity) mContext)
					.getFragmentManager(), "GrRegisterAgreementDialog");
		}

		// Checks run in order: agreement box, then empty trimmed fields, then the length rules
		// inside toRegister.
		if (v == mRegisterBtn) {
			if (!isAgreement) {
				Toast.makeText(getContext(), "请勾选平台服务条款", Toast.LENGTH_SHORT)
						.show();
			} else if (!checkInput(mAccount.getText().toString().trim(),
					mPassword.getText().toString().trim())) {

				Toast.makeText(getContext(), Gaore_R.string.gaore_error_input, Toast.LENGTH_SHORT)
						.show();
			} else {

				toRegister(getContext(), mAccount.getText().toString().trim(),
						mPassword.getText().toString().trim());
			}
		}
	}

	public void setViewSize(ViewGroup.LayoutParams layoutParams) {
		this.mLayoutParams = layoutParams;
	}

	/**
	 * Only tests for emptiness; since callers trim first, an input of "   " counts as empty.
	 */
	public boolean checkInput(String account, String password) {
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			return false;
		}
		return true;
	}

	/**
	 * Does nothing while a request is pending. For example, the account "abc12" has 5 characters
	 * and gets the account-length toast, and no request is sent.
	 */
	private void toRegister(final Context context, final String account,
			final String password) {
		if (!isRegistering) {
			if (account.length() < 6) {
				ToastUtils.toastShow(mContext, "账号不能小于6个字符");
			} else if (password.length() < 6) {
				ToastUtils.toastShow(mContext, "密码不能小于6个字符");
			} else {
				isRegistering = true;
				// Sets the continue flag that onGrRequestFinished reads to decide whether to log
				// in automatically.
				YJControlCenter.getInstance().setContinue(true);

				this.mProgressdialog = new CustProgressDialog(this.getContext(),
						Gaore_R.style.gaore_LoginDialog, this.getContext().getString(
								Gaore_R.string.gaore_is_registering));
				this.mProgressdialog.show();

				// The network call runs on the shared pool rather than the UI thread; its result
				// arrives through onGrRequestFinished.
				YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {

						YJLoginControl.getInstance().startRegister(context,
								account, password, RegisterModel.class.getName(),
								YJRegisterDialog.this);

					}
				});

			}
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Any key press closes the progress dialog and clears the in-flight flag, but only the Back
	 * key reports cancellation.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isRegistering = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitRegister();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitRegister() {
		// -1: registration cancelled
		callRegisterListener(-1);
	}

	/**
	 * The code is sent as an empty message, and only when a register listener is set.
	 */
	private void callRegisterListener(int code) {
		if (YJCallBackListener.mRegisterListener != null) {
			YJCallBackListener.mRegisterListener.sendEmptyMessage(code);
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onGrRequestFinished(String type, Object object) {
		// A null result is treated as a failed request and reported as -260.
		final RegisterModel res = (RegisterModel) object;
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isRegistering = false;

		int ret;
		if (res == null) {
			ToastUtils.toastShow(this.getContext(), "请求失败");
			// -260: registration failed
			callRegisterListener(-260);
		} else {

			// ret becomes 1 when getRet() is 1 and otherwise takes the value of getError(); for
			// example, ret 0 with error 1 gives ret 1 and takes the success path.
			if (res.getRet() == 1) {
				ret = 1;
			} else {
				ret = res.getError();
			}

			if (ret == 1) {

				// Closes the login dialog and this dialog before any automatic login begins.
				YJLoginDialog.getInstance(mContext).dismiss();
				instance.getInstance().dismiss();
				ToastUtils.toastShow(this.getContext(), Gaore_R.string.gaore_register_success);

				// If the continue flag set in toRegister is still true, a "logging in" progress
				// dialog is handed to the control center and registerSuccess logs in with the
				// trimmed field values; otherwise the flag is reset to true.
				if (YJControlCenter.getInstance().isContinue()) {
					this.mProgressdialog = new CustProgressDialog(this.getContext(),
							Gaore_R.style.gaore_LoginDialog, this.getContext().getString(Gaore_R.string.gaore_is_logining));
					YJControlCenter.getInstance().setmDialog(mProgressdialog);
					YJControlCenter
							.getInstance()
							// 注册成功以后需要自动成功
							.registerSuccess(this.getContext(),
									mAccount.getText().toString().trim(),
									mPassword.getText().toString().trim(), true);
				} else {
					YJControlCenter.getInstance().setContinue(true);
				}

				// 0: registration succeeded
				callRegisterListener(0);
			} else {
				// Shows the server message only when there is one; the failure code is reported
				// either way.
				if (res.getMsg() != null) {
					ToastUtils.toastShow(this.getContext(), res.getMsg());
				}
				// -260: registration failed
				callRegisterListener(-260);
			}
		}

	}

}
