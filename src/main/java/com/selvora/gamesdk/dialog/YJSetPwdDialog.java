/*
 * Shows a dialog for setting a new password on the account passed to the constructor; the user
 * never types that account here. Both fields accept up to 18 letters or digits. Confirm requires
 * each trimmed field to be non-empty, at least 6 characters, and equal to the other, then calls
 * YJLoginControl.startFindPassword on a pool thread with this dialog as the callback. On a ret of
 * 1, onGrRequestFinished saves the MD5 of the new password to shared preferences, calls
 * YJChangeCenterView.back, notifies the listener and closes itself. The listener and the latest
 * instance are kept in static fields.
 */
package com.selvora.gamesdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.gamesdk.YJControlCenter;
import com.selvora.gamesdk.YJListeners;
import com.selvora.gamesdk.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.common.Log;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.sdk.net.model.CommenHttpResult;
import com.selvora.sdk.net.utilss.MD5;
import com.selvora.common.ToastUtils;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.gamesdk.widget.YJChangeCenterView;

public class YJSetPwdDialog extends Dialog implements View.OnClickListener,
		YJRequestCallback {

	private static final String TAG = "YJSetPwdDialog";
	private ViewGroup.LayoutParams mLayoutParams;
	private Context mContext;
	private ImageView mBackBtn;
	private Button mConfirmBtn;
	private EditText mPwdEdit;
	private EditText mConfermEdit;
	private ImageView mDeletePwd;
	private ImageView mDeleteConferm;

	private TextView dialogTitle;
	private ImageView mLogo;

	/**
	 * Set by toFindPwd and cleared in onGrRequestFinished; while true, further confirm clicks send
	 * no new request.
	 */
	private boolean isChanging = false;
	private Dialog mProgressdialog = null;
	/**
	 * Both static fields are replaced by each new constructor call, so they always refer to the
	 * most recently built dialog.
	 */
	private static YJSetPwdDialog instance = null;
	private static YJListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener;
	private String mAccount = null;

	public YJSetPwdDialog(Context context,
			YJListeners.OnChangePwdUsePhoneListener listener, String account) {
		super(context, Gaore_R.style.gaore_LoginDialog_red);
		this.mContext = context;
		// Used only by setContentView in onCreate, so setViewSize has to be called before the
		// dialog is first shown.
		mLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		instance = this;
		mOnChangePwdUsePhoneListener = listener;
		mAccount = account;
	}

	public static YJSetPwdDialog getInstance() {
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
				Gaore_R.layout.gaore_setpwd, null);

		this.setContentView(layout, mLayoutParams);

		mPwdEdit = (EditText) layout
				.findViewById(Gaore_R.id.gaore_setpwd_account_dialog);
		mConfermEdit = (EditText) layout
				.findViewById(Gaore_R.id.gaore_setpwd_password_dialog);

		// Both password fields drop any character outside letters and digits and stop at 18
		// characters.
		mPwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18),
				new LoginFilter.UsernameFilterGeneric() { // <= 这里对输入的字符进行过滤，

					@Override
					public boolean isAllowed(char c) {
						String allowedCharacters = new String("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
						return allowedCharacters.indexOf(c) != -1;
					}
				} });

		mConfermEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18),
				new LoginFilter.UsernameFilterGeneric() { // <= 这里对输入的字符进行过滤，

					@Override
					public boolean isAllowed(char c) {
						String allowedCharacters = new String("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
						return allowedCharacters.indexOf(c) != -1;
					}
				} });



		dialogTitle = (TextView) layout
				.findViewById(Gaore_R.id.gaore_dialog_title_bar_text);
		dialogTitle.setText(this.getContext().getResources()
				.getText(Gaore_R.string.gaore_changepwd_title));

		mLogo = (ImageView) layout
				.findViewById(Gaore_R.id.gaore_dialog_title_bar_logo);

		mBackBtn = (ImageView) layout
				.findViewById(Gaore_R.id.gaore_dialog_title_bar_button_left);
		mBackBtn.setOnClickListener(this);
		mDeletePwd = (ImageView) layout
				.findViewById(Gaore_R.id.gaore_setpwd_del_account_dialog);
		mDeletePwd.setOnClickListener(this);

		mDeleteConferm = (ImageView) layout
				.findViewById(Gaore_R.id.gaore_setpwd_del_password_dialog);
		mDeleteConferm.setOnClickListener(this);

		mConfirmBtn = (Button) layout
				.findViewById(Gaore_R.id.gaore_setpwd_log_dialog);
		mConfirmBtn.setOnClickListener(this);
		this.setCanceledOnTouchOutside(false);
		Log.i(TAG, "onCreate");

		// The clear icon shows only when the field gains focus with text already in it, and hides
		// when focus is lost.
		mPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String temstring = mPwdEdit.getText().toString();
				if (hasFocus) {
					if (temstring != null && !temstring.equals("")) {
						mDeletePwd.setVisibility(View.VISIBLE);
					}
				} else {
					mDeletePwd.setVisibility(View.GONE);
				}
			}
		});

		mConfermEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String temstring = mConfermEdit.getText().toString();
				if (hasFocus) {
					if (temstring != null && !temstring.equals("")) {
						mDeleteConferm.setVisibility(View.VISIBLE);
					}
				} else {
					mDeleteConferm.setVisibility(View.GONE);
				}
			}
		});



		if (Util.getIntFromMateData(mContext, "GAORE_LOGO_SHOW") == 1) {
			mLogo.setVisibility(View.GONE);
		}

		Util.applyDialogCompat(this);
	}

	@Override
	public void onClick(View v) {
		// Each clear icon empties only its own field.
		if (v == mDeletePwd) {
			mPwdEdit.setText("");
			mDeletePwd.setVisibility(View.GONE);
		}
		if (v == mDeleteConferm) {
			mConfermEdit.setText("");
			mDeleteConferm.setVisibility(View.GONE);

		}
		// Back only dismisses the dialog and reports nothing to the listener.
		if (v == mBackBtn && instance != null) {
			instance.dismiss();
		}

		// Checks stop at the first failure. For example, "abc12" with "abc12" fails on the length
		// of the new password and never reaches the equality check. reset + "" has the same length
		// as reset.
		if (v == mConfirmBtn) {
			String reset = mPwdEdit.getText().toString().trim();
			String again = mConfermEdit.getText().toString().trim();
			if (TextUtils.isEmpty(reset)) {
				Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
			} else if ((reset + "").length() < 6) {
				Toast.makeText(getContext(), "新密码不能小于6个字符", Toast.LENGTH_SHORT)
						.show();
			} else if (TextUtils.isEmpty(again)) {
				Toast.makeText(getContext(), "确认密码不能为空", Toast.LENGTH_SHORT)
						.show();
			} else if ((again + "").length() < 6) {
				Toast.makeText(getContext(), "确认密码不能小于6个字符",
						Toast.LENGTH_SHORT).show();
			} else if (!reset.equals(again)) {
				Toast.makeText(getContext(), "密码不一致", Toast.LENGTH_SHORT).show();
			} else {

				// Sends the account given to the constructor together with the new password.
				toFindPwd(mAccount, reset);
			}

		}

	}

	public void setViewSize(ViewGroup.LayoutParams layoutParams) {
		this.mLayoutParams = layoutParams;
		Log.i(TAG, "setViewSize");
	}


	/**
	 * Ignored while a request is in flight; the progress dialog stays up until onGrRequestFinished
	 * closes it.
	 */
	private void toFindPwd(final String account,final  String password) {
		if (!isChanging) {
			isChanging = true;
			YJControlCenter.getInstance().setContinue(true);

			this.mProgressdialog = new CustProgressDialog(this.getContext(),
					Gaore_R.style.gaore_LoginDialog, this.getContext().getString(Gaore_R.string.gaore_progress_wait));
			this.mProgressdialog.show();
			YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					YJLoginControl.getInstance().startFindPassword(getContext(),
							account, password, CommenHttpResult.class.getName(), YJSetPwdDialog.this);
				}
			});
		}
	}


	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * The progress dialog and the flag are cleared before the result is inspected, so the user can
	 * retry after any outcome.
	 */
	@Override
	public void onGrRequestFinished(String type, Object object) {
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		final CommenHttpResult res = (CommenHttpResult) object;
		// A null result shows a network-error toast and leaves the dialog open with its fields
		// intact.
		if (res == null) {
			ToastUtils.toastShow(this.getContext(), Gaore_R.string.gaore_network_error);
		} else {
			if (res.getRet() == 1) {
				ToastUtils.toastShow(this.getContext(), "重置成功");
				// Re-reads the trimmed field when the answer arrives and stores its MD5 string
				// under the "gaore_password" preference key.
				ImageUtils.setSharePreferences(mContext,"gaore_password",MD5.getMD5String(mPwdEdit.getText().toString().trim()));
				YJChangeCenterView.back(getContext());
				// Requires the listener given to the constructor to be non-null.
				mOnChangePwdUsePhoneListener.onChangePwdUsePhoneListener();
				// performClick goes through onClick's back branch, which dismisses the static
				// instance.
				mBackBtn.performClick();
			} else {
				// On failure the server message is shown and the fields are kept, so the user can
				// edit and confirm again.
				ToastUtils.toastShow(this.getContext(), res.getMsg());
			}
		}
	}

}
