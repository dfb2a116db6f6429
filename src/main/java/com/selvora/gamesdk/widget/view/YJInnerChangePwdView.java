/*
 * Shows a screen for changing the current account's password. onClick checks the old, new and
 * confirm fields in a fixed order and stops at the first failure with a toast. When all checks
 * pass, toChangePwd sets isChanging, shows a progress dialog and runs
 * YJLoginControl.startChangePassword on the thread pool with this view as the callback.
 * onGrRequestFinished dismisses the dialog, clears the flag and either navigates back on ret 1 or
 * shows the server's message.
 */
package com.selvora.gamesdk.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.gamesdk.YJControlCenter;
import com.selvora.gamesdk.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.sdk.net.model.CommenHttpResult;
import com.selvora.common.ToastUtils;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.gamesdk.widget.YJChangeCenterView;
import com.selvora.gamesdk.widget.YJFrameInnerView;

public class YJInnerChangePwdView extends YJFrameInnerView implements
		View.OnClickListener, YJRequestCallback {

	private View mFrameView;
	private ScrollView mScrollView;

	private TextView mTitleLeftButton;
	private TextView mTitleTextView;

	private ImageView mLogo;
	private EditText mOldPwdEdit;
	private EditText mNewPwdEdit;
	private EditText mConfirmPwdEdit;
	private Button mConfirmBtn;

	private Dialog mProgressdialog = null;
	/**
	 * True while a password change request is pending. It is cleared only in onGrRequestFinished.
	 */
	private boolean isChanging = false;
	private Activity mActivity;

	public YJInnerChangePwdView(Context context) {
		super(context);
		// The context must be an Activity or this cast throws ClassCastException. mActivity is
		// used for the manifest metadata lookup.
		mActivity = (Activity) context;

	}

	@Override
	protected View getBaseView(LayoutInflater paramLayoutInflater) {
		mFrameView = paramLayoutInflater.inflate(
				Gaore_R.layout.gaore_pay_frame, null);
		View paramView = paramLayoutInflater.inflate(
				Gaore_R.layout.gaore_changepwd_layout, null);
		mScrollView = ((ScrollView) mFrameView
				.findViewById(Gaore_R.id.gaore_frame_scroll));
		// A ScrollView can host only one direct child, so its content is cleared before the
		// change-password layout is added.
		mScrollView.removeAllViews();
		mScrollView.addView(paramView);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		// Clears the base view's title and scroll flags. The title bar used here is the one in the
		// inflated layout.
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View paramView) {

		mTitleLeftButton = ((TextView) paramView
				.findViewById(Gaore_R.id.gaore_title_bar_button_left));
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				YJChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = ((TextView) paramView
				.findViewById(Gaore_R.id.gaore_title_bar_title));
		mTitleTextView.setText(Gaore_R.string.gaore_changepwd_title);
		mLogo = (ImageView) paramView.findViewById(Gaore_R.id.gaore_changepwd_logo);
		mOldPwdEdit = (EditText) paramView.findViewById(Gaore_R.id.gaore_changepwd_old_pwd);
		mNewPwdEdit = (EditText) paramView.findViewById(Gaore_R.id.gaore_changepwd_new_pwd);
		mConfirmPwdEdit = (EditText) paramView.findViewById(Gaore_R.id.gaore_changepwd_confirm_pwd);
		mConfirmBtn = (Button) paramView
				.findViewById(Gaore_R.id.gaore_changepwd_confirm_btn);
		mConfirmBtn.setOnClickListener(this);

		// A GAORE_LOGO_SHOW metadata value of 1 hides the logo.
		if (Util.getIntFromMateData(mActivity, "GAORE_LOGO_SHOW") == 1) {
			mLogo.setVisibility(View.GONE);
		}
	}

	@Override
	protected void resume(boolean paramBoolean, int paramInt) {
	}

	@Override
	public void onClick(View paramView) {
		if (paramView == mConfirmBtn) {
			// All three inputs are trimmed, so leading and trailing spaces are dropped both for
			// the checks and in the request.
			String oldpwd = mOldPwdEdit.getText().toString().trim();
			String newpwd = mNewPwdEdit.getText().toString().trim();
			String confirmpwd = mConfirmPwdEdit.getText().toString().trim();
			// The old password is only checked for being non-empty. Both new passwords must be 6
			// to 18 characters inclusive, so "abc12" (5) and a 19-character entry are rejected.
			if (TextUtils.isEmpty(oldpwd)) {
				Toast.makeText(getContext(), "旧密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(newpwd)) {
				Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
			} else if ((newpwd + "").length() < 6) {
				Toast.makeText(getContext(), "新密码不能小于6个字符", Toast.LENGTH_SHORT).show();
			} else if ((newpwd + "").length() > 18) {
				Toast.makeText(getContext(), "新密码不能大于18个字符", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(confirmpwd)) {
				Toast.makeText(getContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
			} else if ((confirmpwd + "").length() < 6) {
				Toast.makeText(getContext(), "确认密码不能小于6个字符", Toast.LENGTH_SHORT).show();
			} else if ((confirmpwd + "").length() > 18) {
				Toast.makeText(getContext(), "确认密码不能大于18个字符", Toast.LENGTH_SHORT).show();
			} else if (!newpwd.equals(confirmpwd)) {
				Toast.makeText(getContext(), "密码不一致", Toast.LENGTH_SHORT).show();
			}else {
				// The account name comes from the control center, not from any field on this
				// screen.
				toChangePwd(getContext(), YJControlCenter.getInstance().getAccount(getContext()), oldpwd, newpwd);
			}
		}
	}

	private void toChangePwd(final Context context, final String account,
			final String password, final String newpassword) {
		// A click while a request is pending is dropped without any feedback.
		if (!isChanging) {
			isChanging = true;
			YJControlCenter.getInstance().setContinue(true);
			
			mProgressdialog = new CustProgressDialog(getContext(), Gaore_R.style.gaore_LoginDialog, getContext().getString(Gaore_R.string.gaore_progress_wait));
			mProgressdialog.show();
			
			YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					// The result class name and this view as callback are passed with the request.
					// onGrRequestFinished casts the result to CommenHttpResult.
					YJLoginControl.getInstance().startChangePassword(context, account, password, newpassword, CommenHttpResult.class.getName(), YJInnerChangePwdView.this);
				}
			});
		}
	}

	@Override
	protected void pause() {
		super.pause();
	}

	@Override
	public void onGrRequestFinished(String flag, Object obj) {
		// The dialog is dismissed and the flag is cleared first, so any outcome re-enables
		// submitting.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		CommenHttpResult result = (CommenHttpResult) obj;
		// A null result shows the network error string resource.
		if (result == null) {
			ToastUtils.toastShow(getContext(), Gaore_R.string.gaore_network_error);
		}else{
            // A ret of 1 means success and returns to the previous view. Otherwise the server
            // message is shown when it is non-null, and nothing is shown when it is null.
            if (result.getRet() == 1) {
                ToastUtils.toastShow(getContext(), "修改密码成功");
                YJChangeCenterView.back(getContext());
            } else {
                if (result.getMsg() != null) {
                    ToastUtils.toastShow(getContext(), result.getMsg());
                }
            }
        }
	}
}
