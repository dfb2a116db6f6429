/*
 * Shows a real-name verification dialog with name and ID-number fields. Confirm checks the input
 * locally, then toSetFcm shows a progress dialog and runs SystemService.fcm on the thread pool
 * with this fragment as the callback. onGrRequestFinished closes the progress dialog and parses
 * the JSON reply. On success it marks the session as verified, refreshes the home dialog and
 * dismisses. The constructor stores itself in a static field, so getInstance and the dismiss calls
 * act on the most recently created dialog.
 */
package com.selvora.mobile.widget.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selvora.common.ToastUtils;
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.service.SystemService;
import com.selvora.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *<br>More :玩家实名认证弹框
 */
public class YJFcmDialogFragment  extends DialogFragment implements View.OnClickListener,GrRequestCallback {
	
	private static final String TAG = "YJFcmDialogFragment";
	private ImageView mLogo; //自定义Logo
	private ImageView mBackBtn; //返回按钮
	private ImageView mCloseBtn; //关闭按钮
	private Button mConfirmBtn ;//确定提交实名认证
	private EditText mRealName; //真实名字
	private EditText mIdCard;//身份证号
	/**
	 * Set while a verification request is in flight so a repeated tap on confirm sends nothing
	 * more. It is cleared when the reply arrives.
	 */
	private boolean isChanging = false;
	/**
	 * Overwritten by every constructor call, so it always refers to the newest dialog, not
	 * necessarily the one that is showing.
	 */
	private static YJFcmDialogFragment instance ;
	private Dialog mProgressdialog = null;
	private  ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
	public YJFcmDialogFragment(){
		instance = this ;
	}
	
	public static YJFcmDialogFragment getInstance(){
		return instance;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, ResContainer.style.yj_LoginDialog_red);
    }
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(ResContainer.layout.yj_fcm, container);
        
        mLogo = (ImageView)view.findViewById(ResContainer.id.gr_dialog_title_bar_button);
		mBackBtn =(ImageView) view.findViewById(ResContainer.id.gr_dialog_title_bar_button_left);//向上 
		mCloseBtn = (ImageView)view.findViewById(ResContainer.id.gr_dialog_title_bar_button_right);//关闭
		mRealName  = (EditText)view.findViewById(ResContainer.id.gr_realname_edit);
		mIdCard = (EditText)view.findViewById(ResContainer.id.gr_idCard);
		mConfirmBtn = (Button)view.findViewById(ResContainer.id.gr_fcm_confirm_btn);
		
		mConfirmBtn.setOnClickListener(this);
		// Only the back button is offered here, and it dismisses the dialog the same way a close
		// button would.
		mCloseBtn.setVisibility(View.GONE);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		
		/**
		 * 假如宿主应用程序定义了自己的logo 则隐藏默认logo
		 */
		if(Util.getIntFromMateData(getActivity(), "GAORE_LOGO_SHOW")==1){
			mLogo.setVisibility(View.GONE);
		}

		Util.applyDialogCompat(getDialog());
        Log.i(TAG, "onCreateView");
        return view;
    }
	
	@Override
	public void onClick(View v) {
		if(v == mBackBtn){
			if(instance!=null){
				instance.dismiss();
			}
		}else if(v == mConfirmBtn){
			// Both fields are trimmed first, so input made only of spaces counts as empty.
			String realName = mRealName.getText().toString().trim();
			String idCard = mIdCard.getText().toString().trim();
			if(TextUtils.isEmpty(realName)){
				Toast.makeText(getActivity(), "名字不能为空", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(idCard)){
				Toast.makeText(getActivity(), "身份证号码不能为空", Toast.LENGTH_SHORT).show();
			}else if(idCard.length()!=18){
				Toast.makeText(getActivity(), "请输入18位身份证号码", Toast.LENGTH_SHORT).show();
			}else{
				toSetFcm(getActivity(),realName,idCard);
			}
		}
		
	}
	private void toSetFcm(final Context context,final String realName,final String idCard){
		if(!isChanging){
			isChanging = true;
			YJControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getActivity(),ResContainer.style.yj_LoginDialog,getActivity().getString(ResContainer.string.yj_progress_wait));
			mProgressdialog.show();
			YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					// String.class.getName() is passed through, and the reply arrives as a String,
					// which onGrRequestFinished casts before parsing.
					SystemService.getInstance().fcm(YJBaseInfo.get().gAppId, realName, idCard, String.class.getName(), YJFcmDialogFragment.this);					
				}
			});
		}
	}
	
	public void setViewSize(ViewGroup.LayoutParams params) {
        this.mLayoutParams = params;
        Log.i(TAG, "setViewSize");
    }
	@Override
 	public void dismiss() {
 		super.dismiss();
 	}

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		// The progress dialog is closed and the flag cleared before parsing, so the user can
		// submit again even when the reply is bad or rejected.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		String result = (String) object;
		try {
			JSONObject obj = new JSONObject(result);
			int ret = obj.getInt("ret");
			// Only ret 1 and -100 are acted on. Any other value leaves the dialog open with no
			// message; malformed JSON shows an error toast.
			if(ret == 1){
				// Records the verified state as "1" on the session, then tells the home dialog, if
				// one exists, to update its display.
				YJBaseInfo.get().gSessionObj.setFcm("1");
				if (YJHomeDialogFragment.getInstance() != null) YJHomeDialogFragment.getInstance().setFcmStuta();
				if(instance!=null){
					instance.dismiss();
				}
			}else if(ret== -100){
				ToastUtils.toastShow(getActivity(), obj.optString("msg")); 
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.toastShow(getActivity(), "认证失败，请稍后重试");
		}
	}
	
}
