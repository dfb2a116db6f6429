/*
 * Shows a dialog for entering and confirming a new password for the account given to the
 * constructor. It then asks YJLoginControl.startFindPassword, on a pool thread, to apply the
 * password, and this dialog receives the CommenHttpResult in onGrRequestFinished. onClick
 * validates both fields in a fixed order before calling toFindPwd, which sets isChanging and shows
 * a wait dialog that the callback clears. On success the MD5 of the new password is saved to
 * shared preferences, the change-center view goes back, the caller's listener is notified, and the
 * dialog closes by simulating a back-button click.
 */
package com.selvora.mobile.dialog;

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
import android.widget.Toast;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.YJListeners;
import com.selvora.mobile.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.CommenHttpResult;
import com.selvora.sdk.net.utilss.MD5;

public class YJSetPwdDialog extends Dialog implements View.OnClickListener, GrRequestCallback {

	private static final String TAG = "YJSetPwdDialog";
	private Context mContext;
	private ViewGroup.LayoutParams mLayoutParams;
	/**
	 * Overwritten by each constructor call; the back button dismisses through it, so it acts on
	 * the most recently built dialog.
	 */
	private static YJSetPwdDialog instance;
	private EditText mPwdEdit;
	private EditText mConfermEdit;
	private ImageView mDeletePwd;
	private ImageView mDeleteConferm;
	private Button mConfirmBtn;
	private ImageView mBackBtn;
	private ImageView mLogo;

	public YJSetPwdDialog(Context context, YJListeners.OnChangePwdUsePhoneListener onChangePwdUsePhoneListener, String account) {
		super(context, ResContainer.style.yj_LoginDialog_red);
		this.mContext = context;
		mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		instance = this;
		// The listener is static, so building another dialog replaces the listener that every
		// instance notifies on success; a non-null listener must be passed because success calls
		// it directly.
		mOnChangePwdUsePhoneListener = onChangePwdUsePhoneListener;
		this.account = account;
		// If the lookup yields null, appending "" gives the text "null", so the logo check in
		// onCreate compares against a non-null string.
		mChannelKey = YJHttpUtils.getStringFromMateData(mContext, "GAORE_CHANNEL_KEY") + "";
	}

	public static YJSetPwdDialog getInstance() {
		return instance;
	}
	
	/**
	 * True from toFindPwd until onGrRequestFinished; confirm taps in between are ignored.
	 */
	private boolean isChanging = false;
	private Dialog mProgressdialog = null;
	private static YJListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener;
	private String account = null;
	private String mChannelKey = "" ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(ResContainer.style.yj_dialogWindowAnim); // 添加动画
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout root = (RelativeLayout) inflater.inflate(ResContainer.layout.yj_setpwd, null);
		setContentView(root, mLayoutParams);
		
		mPwdEdit = (EditText) root.findViewById(ResContainer.id.gr_setpwd_account_dialog);
		mConfermEdit = (EditText) root.findViewById(ResContainer.id.gr_setpwd_password_dialog);
		mLogo = (ImageView) root.findViewById(ResContainer.id.gr_dialog_title_bar_button);
		
		// Both fields accept up to 18 ASCII letters and digits; any other character is dropped as
		// it is typed or pasted.
		mPwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18),new LoginFilter.UsernameFilterGeneric(){

			@Override
			public boolean isAllowed(char c) {
				if ("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(c) != -1)
					return true;
				return false;
			}} });
		mConfermEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18),new LoginFilter.UsernameFilterGeneric(){

			@Override
			public boolean isAllowed(char c) {
				if ("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(c) != -1)
					return true;
				return false;
			}} });
		
		mBackBtn = (ImageView) root.findViewById(ResContainer.id.gr_dialog_title_bar_button_left);
		mBackBtn.setOnClickListener(this);

		mDeletePwd = (ImageView) root.findViewById(ResContainer.id.gr_setpwd_del_account_dialog);
		mDeletePwd.setOnClickListener(this);
		mDeleteConferm = (ImageView) root.findViewById(ResContainer.id.gr_setpwd_del_password_dialog);
		mDeleteConferm.setOnClickListener(this);
		
		mConfirmBtn = (Button) root.findViewById(ResContainer.id.gr_setpwd_log_dialog);
		mConfirmBtn.setOnClickListener(this);

		setCanceledOnTouchOutside(false);

		Log.i(TAG, "onCreate");
		
		//渠道标识不是YJSDK，或配置了GAORE_LOGO_SHOW为1时，隐藏logo
		if(!mChannelKey.equals("YJSDK") || com.selvora.statistics.util.Util.getIntFromMateData(mContext, "GAORE_LOGO_SHOW") == 1){
			mLogo.setVisibility(View.GONE);
		}
		
		// The clear icon appears only when the field gains focus while it already holds text, and
		// it hides whenever focus leaves.
		mPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String inputString = mPwdEdit.getText().toString();
				if(hasFocus){	
					if(inputString != null && !inputString.equals("")){
						mDeletePwd.setVisibility(View.VISIBLE);
					}
				}else{
					mDeletePwd.setVisibility(View.GONE);
				}
			}
		});
		
		mConfermEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String inputString = mConfermEdit.getText().toString();
				if(hasFocus){	
					if(inputString != null && !inputString.equals("")){
						mDeleteConferm.setVisibility(View.VISIBLE);
					}
				}else{
					mDeleteConferm.setVisibility(View.GONE);
				}
			}
		});
		com.selvora.statistics.util.Util.applyDialogCompat(this);
	}

	@Override
	public void onClick(View v) {
		
		if(v == mDeletePwd){
			mPwdEdit.setText("");
			mDeletePwd.setVisibility(View.GONE);
		}
		
		if(v == mDeleteConferm){
			mConfermEdit.setText("");
			mDeleteConferm.setVisibility(View.GONE);
		}
		
		if (v == mBackBtn) {
			if (instance != null) {
				instance.dismiss();
			}
		}
		// Only the first failing check shows a toast, in this order: empty new password, new
		// password under 6, empty confirmation, confirmation under 6, mismatch. For example
		// "abc123" and "abc124" pass every length check and fail only on the mismatch.
		if (v == mConfirmBtn) {
			String pwd = mPwdEdit.getText().toString().trim();
			String conferm = mConfermEdit.getText().toString().trim();
			if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
			} else if ((pwd + "").length() < 6) {
				Toast.makeText(getContext(), "新密码不能小于6个字符", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(conferm)) {
				Toast.makeText(getContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
			} else if ((conferm + "").length() < 6) {
				Toast.makeText(getContext(), "确认密码不能小于6个字符", Toast.LENGTH_SHORT).show();
			} else if (!pwd.equals(conferm)) {
				Toast.makeText(getContext(), "密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				// Sends the account stored at construction, not anything typed on screen, together
				// with the trimmed new password.
				toFindPwd(account, pwd);
			}
		}

	}

	public void setViewSize(final ViewGroup.LayoutParams params) {
		this.mLayoutParams = params;
		Log.i(TAG, "setViewSize");
	}
	
	/**
	 * Returns at once while a request is in flight; otherwise it resets YJControlCenter's continue
	 * flag, shows a wait dialog and runs the request on the shared pool with this dialog as the
	 * callback.
	 */
	private void toFindPwd(final String account , final String password ) {
		if (isChanging) {
			return;
		}
		isChanging = true ;
		YJControlCenter.getInstance().setContinue(true);
		mProgressdialog = new CustProgressDialog(getContext(), ResContainer.style.yj_LoginDialog,getContext().getString(ResContainer.string.yj_progress_wait));
		mProgressdialog.show();
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				YJLoginControl.getInstance().startFindPassword(YJSetPwdDialog.this.getContext(), account, password, CommenHttpResult.class.getName(), YJSetPwdDialog.this);
			}
		});

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		// Cleared before the result is read, so every outcome, a null result included, allows a
		// new attempt.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		CommenHttpResult resultModel = (CommenHttpResult) object;

		// A null result is treated as a network error; any other failure shows the server's
		// message.
		if (resultModel == null) {
			ToastUtils.toastShow(getContext(), ResContainer.string.yj_network_error);
		} else {
			if (resultModel.getRet() == 1) {
				ToastUtils.toastShow(getContext(), "重置成功");
				// Hashes the trimmed field text, not the password parameter; the field still holds
				// what was sent because the confirm path never clears it.
				ImageUtils.setSharePreferences(mContext, "gaore_password" , MD5.getMD5String(mPwdEdit.getText().toString().trim()));
				YJChangeCenterView.back(getContext());
				mOnChangePwdUsePhoneListener.onChangePwdUsePhoneListener();
				// Closes through the back button's click handler, which dismisses the static
				// latest instance.
				mBackBtn.performClick();
			} else {
				ToastUtils.toastShow(getContext(), resultModel.getMsg());
			}
		}

	}

}
