/*
 * Shows a customer service panel with a support phone number, an online service entry and a
 * version label. onCreate reads the phone number stored under "gaore_kfaddress_phonenum", prefixes
 * the version with "Y", hides the back button and the QQ row, and shows the close button. onClick
 * handles each tap: the phone row opens the dialer, and the online row opens
 * YJOnlineServiceDialogFragment with argument 1. The QQ row, when visible, first checks for a QQ
 * client and then opens the same fragment with argument 2.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.mobile.YJAPI;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.widget.view.YJOnlineServiceDialogFragment;
import com.selvora.statistics.util.Util;

/**
 * Needs an Activity context, since both online service rows cast mContext to Activity to get its
 * FragmentManager.
 */
public class YJKeFuDialog extends Dialog implements View.OnClickListener{
	
	private static final String TAG = "YJKeFuDialog";
	
	/**
	 * Holds the most recently constructed dialog.
	 */
	private static YJKeFuDialog instance;
	
	private Context mContext;
	private TextView mPhoneText;
	private LinearLayout mPhoneLayout;
	private LinearLayout mOnlineLayout;
	private LinearLayout mQQOnlineLayout;
	private ViewGroup.LayoutParams mLayoutParams;
	private ImageView mBackBtn;
	private ImageView mCloseBtn;
	/**
	 * Set only when a phone number is stored; otherwise it stays null.
	 */
	private String mPhone;
	private TextView mVersionText;
	private ImageView mLogo;
	
	public static YJKeFuDialog getInstance(){
		return instance;
	}

	public YJKeFuDialog(Context context) {
		super(context, ResContainer.style.yj_LoginDialog_red);
		mContext = context;
		mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		instance = this;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(ResContainer.style.yj_dialogWindowAnim);
		
	    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    RelativeLayout view = (RelativeLayout) inflater.inflate(ResContainer.layout.yj_kefu, null);
	    // mLayoutParams is used only here, so setViewSize has to be called before the dialog is
	    // first created.
	    setContentView(view,mLayoutParams);
	    
	    mLogo = (ImageView) view.findViewById(ResContainer.id.gr_dialog_title_bar_button);
	    mBackBtn = (ImageView) view.findViewById(ResContainer.id.gr_dialog_title_bar_button_left);
	    mCloseBtn = (ImageView) view.findViewById(ResContainer.id.gr_dialog_title_bar_button_right);
	    mPhoneLayout = (LinearLayout) view.findViewById(ResContainer.id.gr_kefu_phone_layout_dialog);
	    mOnlineLayout = (LinearLayout) view.findViewById(ResContainer.id.gr_kefu_online_layout_dialog);
	    mQQOnlineLayout= (LinearLayout) view.findViewById(ResContainer.id.gr_kefu_qqonline_layout_dialog);
	    // Hidden at creation, so its branch in onClick runs only if the row is made visible again.
	    mQQOnlineLayout.setVisibility(View.GONE);
	    mPhoneText = (TextView) view.findViewById(ResContainer.id.gr_kefu_phone_tv_dialog);
	    mVersionText = (TextView) view.findViewById(ResContainer.id.gr_kefu_sdkversion);
	    mCloseBtn.setVisibility(View.VISIBLE);
	    mBackBtn.setVisibility(View.GONE);
	    mCloseBtn.setOnClickListener(this);
	    mPhoneLayout.setOnClickListener(this);
	    mOnlineLayout.setOnClickListener(this);
	    mQQOnlineLayout.setOnClickListener(this);
	    
	    mVersionText.setText("Y"+YJAPI.getInstance().getVersion());
	    
	    // No channel key is checked here, unlike the password reset dialog; a GAORE_LOGO_SHOW
	    // value of 1 alone hides the logo.
	    if(Util.getIntFromMateData(mContext, "GAORE_LOGO_SHOW") == 1){
			
			mLogo.setVisibility(View.GONE);

		}
	    
	    
	    // An empty value leaves the label blank and mPhone null; onClick looks the number up again
	    // on each tap instead of reading mPhone.
	    if (ImageUtils.getStringKeyForValue(mContext, "gaore_kfaddress_phonenum").equals("")){
	    	mPhoneText.setText("");
	    }else {
			mPhone = ImageUtils.getStringKeyForValue(mContext, "gaore_kfaddress_phonenum");
			mPhoneText.setText("" + mPhone);
		}
	    
	    setCanceledOnTouchOutside(false);
	    Util.applyDialogCompat(this);
	    Log.i(TAG, "onCreate");
		
	}

	@Override
	public void onClick(View v) {
		if(v == mCloseBtn){
			// instance is only tested for null; the dialog dismissed is this one.
			if(instance != null){
				dismiss();
			}
		}
		if(v == mPhoneLayout) {
			Intent callIntent;
			try{
				// ACTION_DIAL opens the dialer with the number filled in but places no call; any
				// exception from the lookup or startActivity is caught and printed, so the tap
				// then shows nothing.
				if (ImageUtils.getStringKeyForValue(mContext, "gaore_kfaddress_phonenum").equals("")){
					ToastUtils.toastShow(mContext, "敬请期待");
				}else {
					callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
							+ ImageUtils.getStringKeyForValue(mContext, "gaore_kfaddress_phonenum")));
					mContext.startActivity(callIntent);
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		if(v == mOnlineLayout) {
			YJOnlineServiceDialogFragment onlineServiceDialogFragment = new YJOnlineServiceDialogFragment(1);  
			FragmentManager fm = ((Activity)mContext).getFragmentManager();
			onlineServiceDialogFragment.show(fm, "GrOnlineServiceDialog");  
		}
		
		if (v == mQQOnlineLayout) {
			// Without a QQ client only a toast is shown and no fragment opens.
			if (!ImageUtils.isQQClientAvailable(mContext)) {
				ToastUtils.toastShow(mContext, "请安装QQ");
				return;
			}
			YJOnlineServiceDialogFragment onlineServiceDialogFragment = new YJOnlineServiceDialogFragment(2);  
			FragmentManager fm = ((Activity)mContext).getFragmentManager();
			onlineServiceDialogFragment.show(fm, "GrOnlineServiceDialog");
		}
		
	}

	public void setViewSize(ViewGroup.LayoutParams params) {
		mLayoutParams = params;
		Log.i(TAG, "setViewSize");
	}
	
	@Override
    public void dismiss() {
        super.dismiss();
    }
    
    @Override
    public void show() {
        super.show();
    }
}
