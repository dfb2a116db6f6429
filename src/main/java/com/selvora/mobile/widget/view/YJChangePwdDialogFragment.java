/*
 * Runs a change-password dialog. On confirm, onClick checks the old, new and confirm fields in a
 * fixed order and toasts the first rule that fails. Only when every rule passes does toChangePwd
 * show a progress dialog and run the change on a thread pool, using the account taken from
 * YJControlCenter. The outcome comes back through onGrRequestFinished. The isChanging guard,
 * progress dialog and static last-constructed instance follow the same pattern as the
 * phone-binding dialog.
 */
package com.selvora.mobile.widget.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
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
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.CommenHttpResult;
import com.selvora.statistics.util.Util;

public class YJChangePwdDialogFragment extends DialogFragment implements
		View.OnClickListener, GrRequestCallback {
	private static final String TAG = "YJChangePwdDialogFragment";
	/**
	 * This is set by each constructor; back and success dismiss through it.
	 */
	private static YJChangePwdDialogFragment instance = null;
	private ImageView mCloseBtn, mBackBtn, mLogo;
	private EditText mOldPwdEdit, mNewPwdEdit, mConfirmPwdEdit;
	private Button mConfirmBtn;
	private boolean isChanging = false;
	private Dialog mProgressdialog = null;
	
	public static YJChangePwdDialogFragment getInstance() {
		return instance;
	}

	public YJChangePwdDialogFragment() {
		instance = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,
				ResContainer.style.yj_LoginDialog_red);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(ResContainer.layout.yj_changepwd,
				container);
		mLogo = (ImageView) view
				.findViewById(ResContainer.id.gr_dialog_title_bar_button);
		mBackBtn = (ImageView) view
				.findViewById(ResContainer.id.gr_dialog_title_bar_button_left);
		mCloseBtn = (ImageView) view
				.findViewById(ResContainer.id.gr_dialog_title_bar_button_right);
		mOldPwdEdit = (EditText) view
				.findViewById(ResContainer.id.gr_changepwd_old_pwd);
		mNewPwdEdit = (EditText) view
				.findViewById(ResContainer.id.gr_changepwd_new_pwd);
		mConfirmPwdEdit = (EditText) view
				.findViewById(ResContainer.id.gr_changepwd_confirm_pwd);
		mConfirmBtn = (Button) view
				.findViewById(ResContainer.id.gr_changepwd_confirm_btn);
		// 隐藏右按钮,启用左按钮
		mCloseBtn.setVisibility(View.GONE);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
		//判断logo是否显示
		if(Util.getIntFromMateData(getActivity(), "GAORE_LOGO_SHOW")==1){
			mLogo.setVisibility(View.GONE);
		}
		Util.applyDialogCompat(getDialog());
		Log.i(TAG, "onCreateView");
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			if (instance != null) {
				instance.dismiss();
			}
		}
		else  if(v == mConfirmBtn){
			// Every field is trimmed first, so leading or trailing spaces neither count toward the
			// length limits nor take part in the equality check.
			String oldpwd = mOldPwdEdit.getText().toString().trim();
			String newpwd = mNewPwdEdit.getText().toString().trim();
			String confirmpwd = mConfirmPwdEdit.getText().toString().trim();
			// The checks run in order and stop at the first failure. The new and confirm passwords
			// must each be 6 to 18 characters inclusive. For example, a new password "abc12" (5
			// characters) gets the too-short message, and a 19-character one gets the too-long
			// message. The match is checked only after both passwords are in range.
			if(TextUtils.isEmpty(oldpwd)){
				Toast.makeText(getActivity(), "旧密码不能为空", Toast.LENGTH_SHORT).show();
			}
			else if(TextUtils.isEmpty(newpwd)){
				Toast.makeText(getActivity(), "新密码不能为空", Toast.LENGTH_SHORT).show();
			}else if((""+newpwd).length()<6){
				Toast.makeText(getActivity(), "新密码不能小于6个字符", Toast.LENGTH_SHORT).show();
			}else if((""+newpwd).length()>18){
				Toast.makeText(getActivity(), "新密码不能大于18个字符", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(confirmpwd)){
				Toast.makeText(getActivity(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
			}else if((""+confirmpwd).length()<6){
				Toast.makeText(getActivity(), "确认密码不能小于6个字符", Toast.LENGTH_SHORT).show();
			}else if((""+confirmpwd).length()>18){
				Toast.makeText(getActivity(), "确认密码不能大于18个字符", Toast.LENGTH_SHORT).show();
			}else if(!newpwd.equals(confirmpwd)){
				Toast.makeText(getActivity(), "密码不一致", Toast.LENGTH_SHORT).show();
			}else{
				// The account is read when the click happens, not when the dialog is created.
				toChangePwd(getActivity(), YJControlCenter.getInstance().getAccount(getActivity()), oldpwd, newpwd);
			}
		}

	}
	private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	
	private void toChangePwd(final Context context,final String account,final String password,final String newpassword) {
		// While a change is in flight, further confirm clicks are ignored without a message until
		// the callback clears the flag.
		if (!isChanging) {
			isChanging = true;
			mProgressdialog = new CustProgressDialog(
					getActivity(),
					ResContainer.style.yj_LoginDialog,
					getActivity().getString(
							ResContainer.string.yj_progress_wait));
			mProgressdialog.show();
			YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				public void run() {
					// The CommenHttpResult class name passed here is the same type that
					// onGrRequestFinished casts the result to.
					YJLoginControl.getInstance().startChangePassword(context, 
							account,
							password,
							newpassword,
							CommenHttpResult.class.getName(),
							YJChangePwdDialogFragment.this);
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
		// Only stores the given params.
		mLayoutParams = params;
		Log.i(TAG, "setViewSize");
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		// The progress dialog and guard are reset before the activity check, so a detached
		// fragment still releases them.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		// getActivity is null once the fragment is detached; returning here avoids making toasts
		// and preference writes with no context.
		if (getActivity() == null) {
			return;
		}
		CommenHttpResult result = (CommenHttpResult) object;
		if (result == null) {
			Toast.makeText(getActivity(), ResContainer.string.yj_network_error,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// On success, a login boolean in shared preferences is set to false before the dialog
		// closes.
		if (result.getRet() == 1) {
			ToastUtils.toastShow(getActivity(), "修改密码成功");
			ImageUtils.setSharePreferences(getActivity(), "gaore_login", false);
			if (instance != null) {
				instance.dismiss();
			}
		} else {
			// On failure, the server message is shown only when it is non-null; otherwise the user
			// sees nothing.
			if (result.getMsg() != null) {
				ToastUtils.toastShow(getActivity(), result.getMsg());
				return;
			}
		}
	}
}
