/*
 * Shows a customer-service dialog with a title bar, a phone row, two online-service rows and the
 * SDK version. The constructor stores the dialog in a static field and sets default wrap-content
 * layout params. onCreate inflates the layout and applies those params, so setViewSize only has an
 * effect if it is called before the dialog is first shown. Row taps go through onClick, which
 * either dials the configured number or opens an online-service fragment. dismiss also writes
 * false to the "gaore_is_show_centerview" preference.
 */
package com.selvora.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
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

import com.selvora.gamesdk.YJPlatform;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.widget.view.YJOnlineServiceDialogFragment;

/**
 * 收到客服信息弹窗
 */
public class YJKeFuDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "YJKeFuDialog";
    //传入的layout宽高
    private ViewGroup.LayoutParams mLayoutParams;
    private ImageView mLogo;
    private ImageView mBackBtn;
    private ImageView mCloseBtn;
    private TextView dialogTitle;
    private LinearLayout mPhoneLayout;
    private LinearLayout mOnlineLayout;
    private LinearLayout mQQOnlineLayout;
    private TextView mPhoneText;
    private TextView mVersionText;
    private Context mContext;
    /**
     * Set only when the configured phone number is non-empty, otherwise it stays null.
     */
    private String mPhone;
    /**
     * Holds the most recently constructed dialog, and each new constructor call overwrites it.
     */
    private static YJKeFuDialog instance;

    /**
     * Returns null until the first dialog is constructed. The returned dialog may not be the one
     * currently showing.
     */
    public static YJKeFuDialog getInstance() {
        return instance;
    }

    public YJKeFuDialog(Context context) {
        super(context, Gaore_R.style.gaore_LoginDialog_red);
        this.mContext = context;
        // The default size is wrap-content both ways, and setViewSize replaces it.
        mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        instance=this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加进出动画
        getWindow().setWindowAnimations(Gaore_R.style.gaore_dialogWindowAnim);
        //绑定布局
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so the root's own layout params are dropped
        // and the size comes only from mLayoutParams in setContentView.
        RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(Gaore_R.layout.gaore_kefu, null);
        setContentView(relativeLayout, mLayoutParams);
        mLogo = relativeLayout.findViewById(Gaore_R.id.gaore_dialog_title_bar_logo);
        mBackBtn = relativeLayout.findViewById(Gaore_R.id.gaore_dialog_title_bar_button_left);
        mCloseBtn = relativeLayout.findViewById(Gaore_R.id.gaore_dialog_title_bar_button_right);
        mPhoneLayout = relativeLayout.findViewById(Gaore_R.id.gaore_kefu_phone_layout_dialog);
        mOnlineLayout = relativeLayout.findViewById(Gaore_R.id.gaore_kefu_online_layout_dialog);
        mQQOnlineLayout = relativeLayout.findViewById(Gaore_R.id.gaore_kefu_qqonline_layout_dialog);
        mPhoneText = relativeLayout.findViewById(Gaore_R.id.gaore_kefu_phone_tv_dialog);
        mVersionText = relativeLayout.findViewById(Gaore_R.id.gaore_kefu_sdkversion);
        //隐藏左边按钮
        mCloseBtn.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.GONE);
        //初始化点击事件
        mCloseBtn.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        mOnlineLayout.setOnClickListener(this);
        mQQOnlineLayout.setOnClickListener(this);

        dialogTitle = relativeLayout.findViewById(Gaore_R.id.gaore_dialog_title_bar_text);
        dialogTitle.setText(getContext().getResources().getText(Gaore_R.string.gaore_personal_center_link));


        // The version is prefixed with "D", so a version of "3.1" is shown as "D3.1".
        mVersionText.setText("D" + YJPlatform.sharedInstance().getVersion());
        // Only a metadata value of exactly 1 hides the logo. Any other value leaves it as the
        // layout defines it.
        if (Util.getIntFromMateData(mContext, "GAORE_LOGO_SHOW") == 1) {
            mLogo.setVisibility(View.GONE);
        }
        // The number comes from a string resource key. An empty value leaves the phone text blank.
        if (ImageUtils.getStringKeyForValue(mContext, "gaore_kfaddress_phonenum").equals("")) {
            mPhoneText.setText("");
        } else {
            mPhone = ImageUtils.getStringKeyForValue(mContext, "gaore_kfaddress_phonenum");
            mPhoneText.setText("" + mPhone);
        }
        Util.applyDialogCompat(this);
        // Tapping outside does not close the dialog, so the close button is the only in-dialog way
        // to dismiss it.
        setCanceledOnTouchOutside(false);
        Util.applyDialogCompat(this);
        Log.i(TAG, "onCreate");
    }

    @Override
    public void onClick(View v) {
        // Closing dismisses this dialog, whichever dialog is held in instance.
        if (v == mCloseBtn) {
            dismiss();
        }

        if (v == mPhoneLayout) {
            try {
                // The number is read again at click time instead of using mPhone. An empty number
                // shows a "coming soon" toast instead of dialing.
                if (ImageUtils.getStringKeyForValue(mContext, "gaore_kfaddress_phonenum").equals("")) {
                    ToastUtils.toastShow(mContext, "敬请期待");
                } else {
                    // Any exception, such as the dial intent failing to start, is caught and
                    // printed, so the dialog stays open.
                    mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ImageUtils.getStringKeyForValue(mContext, "gaore_kfaddress_phonenum"))));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        if (v == mOnlineLayout) {
            YJOnlineServiceDialogFragment dialogFragment = new YJOnlineServiceDialogFragment(1);
            // Mode 1 opens the online-service fragment. The cast requires mContext to be an
            // Activity.
            dialogFragment.show(((Activity) mContext).getFragmentManager(), "GrOnlineServiceDialog");

        }

        if(v==mQQOnlineLayout){
            // Mode 2 opens only when a QQ client is installed. Otherwise a toast asks the user to
            // install QQ.
            if(!ImageUtils.isQQClientAvailable(mContext)){
                ToastUtils.toastShow(mContext,"请安装QQ");
            }else{
                YJOnlineServiceDialogFragment dialogFragment = new YJOnlineServiceDialogFragment(2);
                dialogFragment.show(((Activity) mContext).getFragmentManager(), "GrOnlineServiceDialog");
            }
        }

    }

    public void setViewSize(ViewGroup.LayoutParams layoutParams) {
        // These params are read only in onCreate, so a call made after the first show does not
        // resize the dialog.
        this.mLayoutParams = layoutParams;
        Log.i(TAG, "setViewSize");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The preference is cleared after the window is dismissed, on every dismiss path,
        // including the close button.
        ImageUtils.setSharePreferences(mContext, "gaore_is_show_centerview", false);
    }

    @Override
    public void show() {
        super.show();
    }


}
