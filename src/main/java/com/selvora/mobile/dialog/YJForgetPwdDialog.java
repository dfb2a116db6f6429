/*
 * Collects an account name, a phone number and an SMS code to reset a password in two server
 * steps. Tapping the code button validates the account and phone, starts a 60-second countdown on
 * that button and sends a type-1 request. Tapping confirm validates all three fields and sends a
 * type-2 request. toFindPwd runs each request on a thread pool with this dialog as the callback,
 * and the isChanging flag blocks another request until onGrRequestFinished clears it. A successful
 * type-2 result opens the set-password dialog for the stored userAccount, while a failed or
 * missing type-1 result resets the countdown button.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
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
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.YJListeners;
import com.selvora.mobile.YJLoginControl;
import com.selvora.mobile.YJSetPwdControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.utils.PhoneFormatCheckUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.view.YJOnlineServiceDialogFragment;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.CommenHttpResult;
import com.selvora.statistics.util.Util;

/**
 * Must be built with an Activity context, because the online service button casts mContext to
 * Activity to get its FragmentManager.
 */
public class YJForgetPwdDialog extends Dialog implements View.OnClickListener,YJListeners.OnChangePwdUsePhoneListener,GrRequestCallback{
	
	private static final String TAG = "YJForgetPwdDialog";
	
	/**
	 * Holds the most recently constructed dialog. onChangePwdUsePhoneListener dismisses that one,
	 * which may not be this object.
	 */
	private static YJForgetPwdDialog instance;
	
	private ImageView mLogo;
	private TextView mOnlineServiceBtn;
	//账户名输入框
	private EditText mAccountEdit;
	//手机号码输入框
	private EditText mPhoneEdit;
	//验证码输入框
	private EditText mCodeEdit;
	//返回按钮
	private ImageView mBackBtn;
	//发送手机验证码
	private TextView mPhoneBtn;
	//确认按钮
	private Button mConfirmBtn;
	
	private Context mContext;
	private ViewGroup.LayoutParams mLayoutParams;
	/**
	 * Created anew for every request in toFindPwd and cancelled in onGrRequestFinished whatever
	 * the result.
	 */
	private Dialog mProgressdialog=null;
	/**
	 * Set when a request is sent and cleared only in onGrRequestFinished, so while a request is
	 * pending, taps on either button send nothing more.
	 */
	private boolean isChanging = false;
	
	//用户账号
    private String userAccount;
	
	private String mChannelKey = "";
	
	public YJForgetPwdDialog(Context context) {
		super(context, ResContainer.style.yj_LoginDialog_red);
		mContext = context;
		mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		instance = this;
		
		// Appending an empty string turns a null metadata result into the text "null", so the
		// equals check in onCreate cannot throw.
		mChannelKey = YJHttpUtils.getStringFromMateData(mContext, "GAORE_CHANNEL_KEY")+"";
	}
	
	public static YJForgetPwdDialog getInstance(){
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(ResContainer.style.yj_dialogWindowAnim);
		
	    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    RelativeLayout view = (RelativeLayout) inflater.inflate(ResContainer.layout.yj_forgetpwd, null);
	    // mLayoutParams is read only here, so setViewSize must run before the dialog is first
	    // created to change its size.
	    setContentView(view,mLayoutParams);
	    
	    mLogo = (ImageView) view.findViewById(ResContainer.id.gr_dialog_title_bar_button);
	    mOnlineServiceBtn = (TextView) view.findViewById(ResContainer.id.gr_online_service_forgetpwd);
	    mAccountEdit = (EditText) view.findViewById(ResContainer.id.gr_forgetpwd_account_dialog);
	    mPhoneEdit = (EditText) view.findViewById(ResContainer.id.gr_forgetpwd_phone_dialog);
	    mCodeEdit = (EditText) view.findViewById(ResContainer.id.gr_code_forgetpwd_dialog);
	    mBackBtn = (ImageView) view.findViewById(ResContainer.id.gr_dialog_title_bar_button_left);
	    mPhoneBtn = (TextView) view.findViewById(ResContainer.id.gr_getcode_forgetpwd_dialog);
	    mConfirmBtn = (Button) view.findViewById(ResContainer.id.gr_account_forgetpwd_log_dialog);
	    
	    mOnlineServiceBtn.setOnClickListener(this);
	    mBackBtn.setOnClickListener(this);
	    mPhoneBtn.setOnClickListener(this);
	    mConfirmBtn.setOnClickListener(this);
	    
	    setCanceledOnTouchOutside(false);
	    Log.i(TAG, "onCreate");
	    
		// The logo stays visible only for the "YJSDK" channel key when GAORE_LOGO_SHOW is not 1;
		// key "YJSDK" with flag 1 hides it, and any other key hides it regardless of the flag.
		if(mChannelKey.equals("YJSDK")){
			  if(Util.getIntFromMateData(mContext, "GAORE_LOGO_SHOW") == 1){
				  mLogo.setVisibility(View.GONE);
			  }

			}else{
				mLogo.setVisibility(View.GONE);
			}
	    Util.applyDialogCompat(this);
		
	}

	@Override
	public void onClick(View v) {
		if(v == mOnlineServiceBtn){
		// The fragment argument here is 0; the customer service dialog passes 1 or 2.
		YJOnlineServiceDialogFragment onlineServiceDialogFragment = new YJOnlineServiceDialogFragment(0);  
		FragmentManager fm = ((Activity)mContext).getFragmentManager();
		onlineServiceDialogFragment.show(fm, "GrOnlineServiceDialog");  
		}
		if(v == mBackBtn){
			dismiss();
		}
		if(v == mPhoneBtn){
            //电话号码
            String phone = mPhoneEdit.getText().toString().trim();
            userAccount = mAccountEdit.getText().toString().trim();

            // Checks run in order and only the first failure is shown; the trimmed account must be
            // 6 to 18 characters, so "abc" fails and "abcdef" passes.
            if (TextUtils.isEmpty(userAccount)){
                Toast.makeText(getContext(),"用户名不能为空",Toast.LENGTH_SHORT).show();
            }else if((""+userAccount).length()<6) {
                Toast.makeText(getContext(),"用户名不能小于6个字符",Toast.LENGTH_SHORT).show();
            }else if((""+userAccount).length()>18) {
                Toast.makeText(getContext(),"用户名不能大于18个字符",Toast.LENGTH_SHORT).show();
            }else if (TextUtils.isEmpty(phone)){
                Toast.makeText(getContext(),"手机号码不能为空",Toast.LENGTH_SHORT).show();
            }else if(!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
                Toast.makeText(getContext(),"手机号码格式错误",Toast.LENGTH_SHORT).show();
            }else {
                //启动定时
                timer.start();
                mPhoneBtn.setEnabled(false);
                // Type 1 asks the server to send a code, so the code argument is empty.
                toFindPwd(userAccount,phone,"",1);
            }

		}
		if(v == mConfirmBtn){
            String code = mCodeEdit.getText().toString().trim();
            //电话号码
            String phone = mPhoneEdit.getText().toString().trim();
            // Stored again so that the set-password dialog opened after a successful check gets
            // the account that was checked.
            userAccount = mAccountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(userAccount)){
                Toast.makeText(getContext(),"用户名不能为空",Toast.LENGTH_SHORT).show();
            }else if((""+userAccount).length()<6) {
                Toast.makeText(getContext(),"用户名不能小于6个字符",Toast.LENGTH_SHORT).show();
            }else if((""+userAccount).length()>18) {
                Toast.makeText(getContext(),"用户名不能大于18个字符",Toast.LENGTH_SHORT).show();
            }else if (TextUtils.isEmpty(phone)){
                Toast.makeText(getContext(),"手机号码不能为空",Toast.LENGTH_SHORT).show();
            }else if(!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
                Toast.makeText(getContext(),"手机号码格式错误",Toast.LENGTH_SHORT).show();
            }else if (TextUtils.isEmpty(code)){
                Toast.makeText(getContext(),"验证码不能为空",Toast.LENGTH_SHORT).show();
            }else {
                // Type 2 submits the entered code for checking; no countdown is involved.
                toFindPwd(userAccount,phone,code,2);
            }
		}
		
	}
	
	public void setViewSize(ViewGroup.LayoutParams params) {
		mLayoutParams = params;
		Log.i(TAG, "setViewSize");
	}
	
	/**
	 * Returns true only when both strings are non-empty; nothing is trimmed, so whitespace-only
	 * input counts as non-empty.
	 */
	public boolean checkInput(String userName, String password) {
		return !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password);
	}
	
	private void toFindPwd(final String account, final String phone, final String code, final int type) {
		if(isChanging){
			return;
		}
		isChanging = true;
		 YJControlCenter.getInstance().setContinue(true);
		mProgressdialog = new CustProgressDialog(getContext(), ResContainer.style.yj_LoginDialog,
                getContext().getString(ResContainer.string.yj_progress_wait));
       mProgressdialog.show(); 
		//线程池中执行请求
        YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			
			@Override
			public void run() {
				// Any type other than 1 is sent as a code check.
				if (type == 1) {
					YJLoginControl.getInstance().startFindPasswordCode(getContext(), account, phone,""+type, YJForgetPwdDialog.this);
				}else{
					YJLoginControl.getInstance().startPasswordCodeCheck(getContext(), account, phone, code, ""+type, YJForgetPwdDialog.this);
				}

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
    /**
     * 定时器
     */
    CountDownTimer timer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mPhoneBtn.setText(millisUntilFinished / 1000 + "秒后重试");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label once the 60 seconds have run out.
            mPhoneBtn.setEnabled(true);
            mPhoneBtn.setText("获取验证码");
        }
    };

	@Override
	public void onChangePwdUsePhoneListener() {
		if (instance != null) {
			instance.dismiss();
		}
	}

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		// The progress dialog and the busy flag are reset first, so every outcome, a null result
		// included, allows a new request.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		
		CommenHttpResult result  = (CommenHttpResult)object;
		if(result == null){
			ToastUtils.toastShow(getContext(), "网络故障，请检查");
			// Only the code request "1" resets the countdown; a failed check leaves a running
			// countdown alone.
			if ("1".equals(flag)){
				timer.cancel();
				mPhoneBtn.setEnabled(true);
				mPhoneBtn.setText("获取验证码");
			}
		}else{
			// flag must be numeric here, since Integer.parseInt throws NumberFormatException
			// otherwise.
			int type = Integer.parseInt(flag);
			// A ret of 1 counts as success; any other value shows the server's message.
			if(result.getRet() == 1){
				if(type == 1){
					ToastUtils.toastShow(getContext(), "验证码已发送");
				}else{
					ToastUtils.toastShow(getContext(), "验证成功");
					// The set-password dialog gets this dialog and the last account read from the
					// field; this dialog itself stays open.
					YJSetPwdControl.createSetPwdDialog(mContext,this,userAccount).show();
				}
			}else{
				

                if (flag.equals("1")){
                    timer.cancel();
                    mPhoneBtn.setEnabled(true);
                    mPhoneBtn.setText("获取验证码");
                }

				ToastUtils.toastShow(getContext(), result.getMsg());
			}
		}
	}
	

}
