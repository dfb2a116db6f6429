/*
 * Runs a two-step password recovery: the phone button sends an account and phone number to request
 * a verification code, and the confirm button sends the code back to be checked. Both paths go
 * through toFindPwd, which guards against overlapping requests with isChanging, shows a progress
 * dialog and calls YJLoginControl on the thread pool. onGrRequestFinished reports errors, confirms
 * a sent code for flag "1", and otherwise opens the set-password dialog for the stored account.
 * That dialog can later call back into onChangePwdUsePhoneListener.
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
import com.selvora.mobile.YJListeners;
import com.selvora.mobile.YJLoginControl;
import com.selvora.mobile.YJSetPwdControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.CommenHttpResult;

public class YJInnerForgetPwdView extends YJFrameInnerView implements View.OnClickListener, YJListeners.OnChangePwdUsePhoneListener, GrRequestCallback {

	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private Dialog mProgressdialog = null;
	private ScrollView mScrollView;
	private View mFrameView;
	private EditText mAccountEdit;
    private EditText mPhoneEdit;
    private Button mPhoneBtn;
    /**
     * The account is captured when the code is requested. The confirm step reuses it instead of
     * rereading the account field, so edits made afterwards are not sent.
     */
    private String userAccount;
	private EditText mCodeEdit;
	private Button mConfirmBtn;

	public YJInnerForgetPwdView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(ResContainer.layout.yj_pay_frame, null);
		View view = inflater.inflate(ResContainer.layout.yj_forgetpwd_layout, null);
		mScrollView = (ScrollView) mFrameView.findViewById(ResContainer.id.gr_frame_scroll);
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
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view
				.findViewById(ResContainer.id.gr_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {
				YJChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) view.findViewById(ResContainer.id.gr_title_bar_title);
		mTitleTextView.setText("忘记密码");
		mAccountEdit = (EditText) view.findViewById(ResContainer.id.gr_forgetpwd_account_edit);
		mPhoneEdit = (EditText) view.findViewById(ResContainer.id.gr_forgetpwd_phone_edit);
		mCodeEdit = (EditText) view.findViewById(ResContainer.id.gr_forgetpwd_code_edit);
		mConfirmBtn = (Button) view.findViewById(ResContainer.id.gr_forgetpwd_code_btn);
		mPhoneBtn = (Button) view.findViewById(ResContainer.id.gr_forgetpwd_phone_btn);
		mPhoneBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean toctrl, int transferID) {

	}

	public void onClick(View v) {
		if (v == mConfirmBtn) {
			final String code = mCodeEdit.getText().toString().trim();
            if(TextUtils.isEmpty(code)){
                Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // userAccount is filled only by the phone button, so confirming before requesting a
            // code stops here with the empty-name toast.
            if(TextUtils.isEmpty(userAccount)){
                Toast.makeText(getContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
			// Type 2 is the code check; the code travels as temp, and the phone number is reread
			// inside toFindPwd.
			toFindPwd(userAccount,code,2);
		}

		if(v == mPhoneBtn){
            final String phone = mPhoneEdit.getText().toString().trim();
            userAccount = mAccountEdit.getText().toString().trim();
            if(TextUtils.isEmpty(userAccount)){
                Toast.makeText(getContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(phone)){
                Toast.makeText(getContext(), "手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
			// Type 1 requests a code, with the phone number passed as temp.
			toFindPwd(userAccount,phone,1);
		}
	}

	private boolean isChanging = false;
	/**
	 * temp holds the phone number for type 1 and the code for type 2; any type other than 1 takes
	 * the code-check branch.
	 */
	private void toFindPwd(final String userName, final String temp, final int type) {
		if (!isChanging) {
			isChanging = true;
			YJControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(), ResContainer.style.yj_LoginDialog,
					"请稍等...");
			mProgressdialog.show();
			// Read here on the UI thread, so the background task for the code check gets the phone
			// field's current text.
			final String phone = mPhoneEdit.getText().toString().trim();
			YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					if (type == 1) {
						YJLoginControl.getInstance().startFindPasswordCode(getContext(), userName, temp, "1", YJInnerForgetPwdView.this);
					} else {
						YJLoginControl.getInstance().startPasswordCodeCheck(getContext(), userName, phone, temp, "2", YJInnerForgetPwdView.this);
					}
				}
			});
		}
	}

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		CommenHttpResult result = (CommenHttpResult) object;
		// A null result shows the network-failure toast, and a ret other than 1 shows the server
		// message; only a successful reply reaches the flag checks.
		if (result == null) {
			ToastUtils.toastShow(getContext(), "网络故障，请检查");
		} else if (result.getRet() != 1) {
			ToastUtils.toastShow(getContext(), result.getMsg());
		} else if ("1".equals(flag)) {
			ToastUtils.toastShow(getContext(), "验证码已发送");
		} else {
			ToastUtils.toastShow(getContext(), "验证成功");
			YJSetPwdControl.createSetPwdDialog(getContext(), this, userAccount).show();
		}
	}

	@Override
	protected void pause() {
		super.pause();
	}

    @Override
    public void onChangePwdUsePhoneListener() {
        // Clicking the title bar's back button in code runs its listener, which returns to the
        // previous view.
        mTitleLeftButton.performClick();
    }
}
