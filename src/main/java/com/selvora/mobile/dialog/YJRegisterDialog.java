/*
 * Shows a registration dialog that collects an account and password, checks them locally and
 * passes registration to YJLoginControl on a pool thread, with this dialog as the
 * GrRequestCallback. The register button runs checkInput and then toRegister, which sets
 * isRegistering and shows a progress dialog; onGrRequestFinished clears both. On success it can
 * continue into login through YJControlCenter. Request results and the back key are reported
 * through callRegisterListener. setViewSize only takes effect if it is called before onCreate.
 */
package com.selvora.mobile.dialog;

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

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.YJCallBackListener;
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.view.YJRegisterAgreementDialogFragment;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.RegisterModel;

public class YJRegisterDialog extends Dialog implements View.OnClickListener , GrRequestCallback{
	
	private static final String TAG = "YJRegisterDialog";
	private Context mContext;
	private ViewGroup.LayoutParams mLayoutParams;
	/**
	 * Overwritten by each constructor call, so getInstance returns the most recently built dialog
	 * even after it is dismissed; the back button and the success path both dismiss through it.
	 */
	private static YJRegisterDialog instance ; 
	private EditText mAccount;
	private EditText mPassword;
	private TextView mAgreementBtn;
	private CheckBox mCB_Agreement;
	private Button mRegisterBtn;
	private ImageView mDeleteAccount;
	private ImageView mDeletePassword;
	private ImageView mBackBtn;
	private ImageView mLogo;
	private RelativeLayout mAgreementLayout;
	
	public YJRegisterDialog(Context context) {
		super(context, ResContainer.style.yj_LoginDialog_red);
		this.mContext = context;
		mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		instance = this ;
		// If the metadata lookup yields null, appending "" turns it into the text "null", so the
		// equals check in onCreate never meets a null.
		mChannelKey = YJHttpUtils.getStringFromMateData(mContext, "GAORE_CHANNEL_KEY") + "";
	}

	public static YJRegisterDialog getInstance(){
		return instance;
	}
	
	/**
	 * Set in toRegister and cleared in onGrRequestFinished or on any key press in onKeyDown; while
	 * it is true, further register taps are ignored.
	 */
	private boolean isRegistering = false;
	private Dialog mProgressdialog = null;
	/**
	 * Starts true and follows the checkbox through its listener; onClick refuses to register while
	 * it is false.
	 */
	private boolean isAgreement = true;//是否勾选服务协议
	private String mChannelKey = ""; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(ResContainer.style.yj_dialogWindowAnim);  //添加动画
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout root = (RelativeLayout) inflater.inflate(ResContainer.layout.yj_register, null);
		setContentView(root, mLayoutParams);

		mAgreementLayout = (RelativeLayout) root.findViewById(ResContainer.id.gr_forget_password_layout);
		
		mLogo = (ImageView) root.findViewById(ResContainer.id.gr_dialog_title_bar_button);
		
		mAccount = (EditText) root.findViewById(ResContainer.id.gr_account_register_account_dialog);
		mPassword = (EditText) root.findViewById(ResContainer.id.gr_account_register_password_dialog);
		// Caps the account at 18 characters and keeps only ASCII letters, digits and underscore;
		// UsernameFilterGeneric drops each rejected character, so typing "ab-c" leaves "abc".
		mAccount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18),new LoginFilter.UsernameFilterGeneric(){

			@Override
			public boolean isAllowed(char c) {
				if ("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_".indexOf(c) != -1)
					return true;
				return false;
			}} });
		// Same 18-character cap, but the underscore is not allowed: only ASCII letters and digits.
		mPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18),new LoginFilter.UsernameFilterGeneric(){

			@Override
			public boolean isAllowed(char c) {
				if ("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(c) != -1)
					return true;
				return false;
			}} });
		
		mCB_Agreement = (CheckBox) root.findViewById(ResContainer.id.gr_cbox_register_agreement);
		mAgreementBtn = (TextView) root.findViewById(ResContainer.id.gr_tv_register_agreement);
		mAgreementBtn.setOnClickListener(this);
		
		mDeleteAccount = (ImageView) root.findViewById(ResContainer.id.gr_register_del_account_dialog);
		mDeleteAccount.setOnClickListener(this);
		mDeletePassword = (ImageView) root.findViewById(ResContainer.id.gr_register_del_password_dialog);
		mDeletePassword.setOnClickListener(this);

		
		mBackBtn = (ImageView) root.findViewById(ResContainer.id.gr_dialog_title_bar_button_left);
		mBackBtn.setOnClickListener(this);
		
		mRegisterBtn = (Button) root.findViewById(ResContainer.id.gr_account_register_log_dialog);
		mRegisterBtn.setOnClickListener(this);
		
		setCanceledOnTouchOutside(false);

		Log.i(TAG, "onCreate");
		// The logo stays only when the channel key is exactly YJSDK and GAORE_LOGO_SHOW is not 1;
		// any other key, including a missing one read as "null", hides it.
		if(!mChannelKey.equals("YJSDK") || com.selvora.statistics.util.Util.getIntFromMateData(mContext, "GAORE_LOGO_SHOW") == 1){
			mLogo.setVisibility(View.GONE);
		}
		
		// The clear icon appears only when the field gains focus while it already holds text, and
		// it is hidden when focus leaves; typing into an empty focused field does not reveal it
		// here.
		mAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String inputString = mAccount.getText().toString();
				if(hasFocus){	
					if(inputString != null && !inputString.equals("")){
						mDeleteAccount.setVisibility(View.VISIBLE);
					}
				}else{
					mDeleteAccount.setVisibility(View.GONE);
				}
			}
		});
		
		mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String inputString = mPassword.getText().toString();
				if(hasFocus){	
					if(inputString != null && !inputString.equals("")){
						mDeletePassword.setVisibility(View.VISIBLE);
					}
				}else{
					mDeletePassword.setVisibility(View.GONE);
				}
			}
		});
		
		mCB_Agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isAgreement = isChecked;
			}
		});
		
		mCB_Agreement.setChecked(isAgreement);	//默认勾选服务条款
		com.selvora.statistics.util.Util.applyDialogCompat(this);
		
	}

	@Override
	public void onClick(View v) {
		
		if(v == mDeleteAccount){
			// Clearing the account also clears the password, while the password clear icon leaves
			// the account alone.
			mAccount.setText("");
			mPassword.setText("");
			mDeleteAccount.setVisibility(View.GONE);
		}
		
		if(v == mDeletePassword){
			mPassword.setText("");
			mDeletePassword.setVisibility(View.GONE);
		}

		if(v == mBackBtn){
			if(instance != null){
				instance.dismiss();
			}
			
		}
		
		if(v == mAgreementBtn){
			YJRegisterAgreementDialogFragment dialog = new YJRegisterAgreementDialogFragment(mContext);
			// Casts mContext to Activity, so the dialog must be built with an Activity context to
			// open the agreement fragment.
			dialog.show(((Activity)mContext).getFragmentManager(), "GrRegisterAgreementDialog");
		}
		
		if(v == mRegisterBtn){
			if(!isAgreement){
				Toast.makeText(getContext(), "请勾选平台服务条款", Toast.LENGTH_SHORT).show();
				return;
			}else{
				// checkInput only rejects a field that is empty after trimming; the minimum of 6
				// characters is enforced in toRegister, so "abc" passes here but is stopped there.
				if(checkInput(mAccount.getText().toString().trim(), mPassword.getText().toString().trim())){
					toRegister(getContext(), mAccount.getText().toString().trim(), mPassword.getText().toString().trim());
				}else{
					Toast.makeText(getContext(), ResContainer.string.yj_error_input, Toast.LENGTH_SHORT).show();
				}
				
			}
		}
	}

	public void setViewSize(final ViewGroup.LayoutParams params){
		this.mLayoutParams = params;
		Log.i(TAG,"setViewSize");
	}
	
	public boolean checkInput(String account, String password)
	{
		if(TextUtils.isEmpty(account) || TextUtils.isEmpty(password))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	
	/**
	 * A length under 6 shows a toast and returns before any state changes: account "abcde" (5
	 * characters) is refused, while "abcdef" (6) goes on to start the request.
	 */
	private void toRegister(final Context context , final String account , final String password ) {
		if(isRegistering){
			return ;
		}
		int len = account.length();
		if(len<6){
			ToastUtils.toastShow(mContext, "账号不能小于6个字符");
			return;
		}
		len = password.length();
		if(len<6){
			ToastUtils.toastShow(mContext, "密码不能小于6个字符");
			return;
		}
		isRegistering = true ;
		// onGrRequestFinished reads this flag to decide whether to log in right after a successful
		// registration, so each new request starts with that login enabled.
		YJControlCenter.getInstance().setContinue(true);
		mProgressdialog = new CustProgressDialog(getContext(),ResContainer.style.yj_LoginDialog,getContext().getString(ResContainer.string.yj_is_registering));
		mProgressdialog.show();
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			
			@Override
			public void run() {
				YJLoginControl.getInstance().startRegister(context, account, password, RegisterModel.class.getName(), YJRegisterDialog.this);
			}
		});
		
		
	}

	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only back, closes the progress dialog and clears isRegistering, which
		// re-enables the register button.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isRegistering = false ;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitRegister();
		}
		return super.onKeyDown(keyCode, event); 
	}
	
	private void exitRegister() {
		callRegisterListener(-1);
	}
	
	/**
	 * Codes sent: -1 on back key, 0 on success, -260 on a server-side failure or a null result.
	 * Nothing is sent when no listener is registered.
	 */
	private void callRegisterListener(int code){
		if(YJCallBackListener.mRegisterListener != null){
			YJCallBackListener.mRegisterListener.sendEmptyMessage(code);
		}
	}
	
	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		// A null result means a network error. In that case a toast is shown and -260 is sent.
		RegisterModel resultModel = (RegisterModel) object;
		
		// Reset before the result is inspected, so every return path below leaves the dialog ready
		// for another attempt.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isRegistering = false ;
		
		int ret ;
		if(resultModel == null){
			ToastUtils.toastShow(getContext(), ResContainer.string.yj_network_error);
			callRegisterListener(-260);
			return;
		}
		// ret becomes 1 when getRet() is 1 and otherwise takes getError(); the next check treats
		// any resulting 1 as success.
		if(resultModel.getRet() == 1){
			ret = 1;
		}else{
			ret = resultModel.getError();
		}
		if(ret == 1 ){
			//立即登录
			YJLoginDialog.getInstance(getContext()).dismiss();
			getInstance().dismiss();
			ToastUtils.toastShow(getContext(), ResContainer.string.yj_register_success);
			// Set true in toRegister; if it has been cleared since, the automatic login is skipped
			// and the flag is only restored, and the listener still gets 0.
			if(YJControlCenter.getInstance().isContinue()){
				mProgressdialog = new CustProgressDialog(getContext(),ResContainer.style.yj_LoginDialog,getContext().getString(ResContainer.string.yj_is_logining));
				YJControlCenter.getInstance().setmDialog(mProgressdialog);
				// Reads the account and password back from the fields of the now-dismissed dialog;
				// the new progress dialog is handed to YJControlCenter and is not shown here.
				YJControlCenter.getInstance().registerSuccess(getContext(),mAccount.getText().toString().trim(),mPassword.getText().toString().trim(), true);
				ImageUtils.setSharePreferences(mContext, "GR_COM_PLATFORM_SUCCESS", true);	//设置为已经登录过平台
			}else{
				YJControlCenter.getInstance().setContinue(true);
			}
			callRegisterListener(0);
		}else {
			// A failure with a null message shows no toast but still reports -260.
			if(resultModel.getMsg() != null){
				ToastUtils.toastShow(getContext(), resultModel.getMsg());
			}
			callRegisterListener(-260);
		}
		
	}
	
}
