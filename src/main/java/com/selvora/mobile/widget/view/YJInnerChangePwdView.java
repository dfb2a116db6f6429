/*
 * Changes the account password from a form with old, new and confirmation fields. onClick checks
 * the fields in a fixed order and shows the first problem as a toast. Only when every check passes
 * does it call toChangePwd, which runs one background request at a time, guarded by isChanging.
 * onGrRequestFinished closes the progress dialog and clears the guard. It then reports a network
 * error, shows the server message, or on success shows a notice and goes back.
 */
package com.selvora.mobile.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.common.ToastUtils;
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.CommenHttpResult;

public class YJInnerChangePwdView extends YJFrameInnerView implements
		View.OnClickListener, GrRequestCallback {

	private View mFrameView;
	private ScrollView mScrollView;
	
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;

	private EditText mOldPwdEdit;
	private EditText mNewPwdEdit;
	private EditText mConfirmPwdEdit;
	
	private Button mConfirmBtn;

	private Dialog mProgressdialog = null;
	private boolean isChanging = false;

	public YJInnerChangePwdView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(ResContainer.layout.yj_pay_frame, null);
		View view = inflater.inflate(ResContainer.layout.yj_changepwd_layout,
				null);
		
		mScrollView = (ScrollView) mFrameView
				.findViewById(ResContainer.id.gr_frame_scroll);
		// The frame's ScrollView is emptied before the form layout is added, so it holds only the
		// form.
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		// Both base-class flags are cleared; the title bar and ScrollView come from the frame
		// layout itself.
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View rootView) {

		mTitleLeftButton = (TextView)rootView.findViewById(ResContainer.id.gr_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YJChangeCenterView.back(getContext());
			}
		});
		
		mTitleTextView = (TextView)rootView.findViewById(ResContainer.id.gr_title_bar_title);
		mTitleTextView.setText(ResContainer.string.yj_changepwd_title);
		
		mOldPwdEdit = (EditText) rootView
				.findViewById(ResContainer.id.gr_changepwd_old_pwd);
		mNewPwdEdit = (EditText) rootView
				.findViewById(ResContainer.id.gr_changepwd_new_pwd);
		mConfirmPwdEdit = (EditText) rootView
				.findViewById(ResContainer.id.gr_changepwd_confirm_pwd);

		mConfirmBtn = (Button) rootView
				.findViewById(ResContainer.id.gr_changepwd_confirm_btn);
		mConfirmBtn.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean isFirstShow, int requestCode) {

	}

	@Override
	public void onClick(View v) {
		if (v == mConfirmBtn) {
			String oldpwd = mOldPwdEdit.getText().toString().trim();
			String newpwd = mNewPwdEdit.getText().toString().trim();
			String confirmpwd = mConfirmPwdEdit.getText().toString().trim();
			// Checks run in order and stop at the first failure. Lengths are measured after
			// trimming and must be 6 to 18 characters. Example: a new password "abc" has length 3,
			// so the "too short" toast appears and no request is sent. The confirmation is checked
			// the same way and must equal the new password.
			if(TextUtils.isEmpty(oldpwd)){
				Toast.makeText(getContext(), "旧密码不能为空", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(newpwd)){
				Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
			}else if((""+newpwd).length() < 6){
				Toast.makeText(getContext(), "新密码不能小于6个字符", Toast.LENGTH_SHORT).show();
			}else if((""+newpwd).length() > 18){
				Toast.makeText(getContext(), "新密码不能大于18个字符", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(confirmpwd)){
				Toast.makeText(getContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
			}else if((""+confirmpwd).length() < 6){
				Toast.makeText(getContext(), "确认密码不能小于6个字符", Toast.LENGTH_SHORT).show();
			}else if((""+confirmpwd).length() > 18){
				Toast.makeText(getContext(), "确认密码不能大于18个字符", Toast.LENGTH_SHORT).show();
			}else if(!newpwd.equals(confirmpwd)){
				Toast.makeText(getContext(), "密码不一致", Toast.LENGTH_SHORT).show();
			}else{
				// The account comes from YJControlCenter, not from the form.
				toChangePwd(getContext(), YJControlCenter.getInstance().getAccount(getContext()), oldpwd, newpwd);
			}
		}
	}

	/**
	 * 修改密码请求
	 * 
	 * @param context
	 * @param account
	 * @param password
	 * @param newpassword
	 *            新密码
	 */
	private void toChangePwd(final Context context, final String account,
			final String password, final String newpassword) {
		// While a request is running, further confirm taps are ignored until onGrRequestFinished
		// clears the guard.
		if (!isChanging) {
			isChanging = true;
			YJControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(),
					ResContainer.style.yj_LoginDialog, getContext().getString(ResContainer.string.yj_progress_wait));
			mProgressdialog.show();
			YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					// The result class name goes with the request, and onGrRequestFinished casts
					// its result to that same class.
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
	public void onGrRequestFinished(String flag, Object object) {
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		CommenHttpResult result = (CommenHttpResult) object;
		// A null result is shown as a network error. A ret of 1 means success and leaves the view.
		// Any other ret shows the server message, if there is one, and keeps the form filled for
		// another try.
		if(result == null){
			ToastUtils.toastShow(getContext(), ResContainer.string.yj_network_error);
		}else{
			if(result.getRet() == 1){
				ToastUtils.toastShow(getContext(), "修改密码成功");
				YJChangeCenterView.back(getContext());
			}else{
				if(result.getMsg() != null){
					ToastUtils.toastShow(getContext(), result.getMsg());
				}
			}
		}
	}

}
