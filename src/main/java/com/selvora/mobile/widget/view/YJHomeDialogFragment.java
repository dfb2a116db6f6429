/*
 * Shows the account home dialog: the current account, the phone-binding and fcm statuses, entries
 * that open the change-password, bind-phone and fcm dialogs, and close and logout buttons. Each
 * constructor call stores the new fragment in a static field, and getInstance, the close button
 * and the logout callback all dismiss through that field. onCreateView reads the session from
 * YJBaseInfo to set both statuses. When the phone is unbound, it shows a tip dialog at most once
 * per UTC day per account and records the day number in shared preferences. The tip dialog gets
 * this fragment's handler, and a message with what 10019 opens the bind-phone dialog.
 */
package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.mobile.YJAPI;
import com.selvora.mobile.YJCallBackListener;
import com.selvora.mobile.YJListeners;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.dialogfragment.YJTipDialogFragment;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.statistics.util.Util;

import java.util.Date;

public class YJHomeDialogFragment extends DialogFragment implements View.OnClickListener, YJListeners.OnBindPhoneSucListener {
    private final static String TAG = "YJHomeDialogFragment";
    /**
     * Holds the most recently constructed fragment, which is not necessarily the one currently
     * shown.
     */
    private static YJHomeDialogFragment instance;
    private LinearLayout mChangePwdLayout;
    private LinearLayout mBindPhoneLayout;
    private LinearLayout mFcmLayout;
    private TextView mFcmStatus;
    private Button mLogoutBtn;
    private ImageView mCloseBtn;
    private ImageView mLogo;
    private ImageView mBackBtn;
    /**
     * Each new fragment overwrites the shared instance, so older fragments can no longer be
     * reached through getInstance.
     */
    public YJHomeDialogFragment() {
        instance = this;
    }


    public static YJHomeDialogFragment getInstance() {
        return instance;
    }

    private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    private TextView mbindPhoenStatus;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called here
        // in onCreate.
        setStyle(STYLE_NORMAL, ResContainer.style.yj_LoginDialog_red);

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * dialog() hands it to the tip dialog, which can post 10019 back to open binding.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10019:
                    YJBindingPhoneDialogFragment bindingPhoneDialogFragment = new YJBindingPhoneDialogFragment();
                    bindingPhoneDialogFragment.show(getActivity().getFragmentManager(), "bindingPhoneDialog");
                    break;
            }
        }
    };

    /**
     * Does nothing until onCreateView has assigned both views. It only ever disables the fcm entry
     * and never re-enables it.
     */
    public void setFcmStuta(){
        if(mFcmLayout != null && mFcmStatus != null){
            mFcmStatus.setText("已认证");
            mFcmLayout.setClickable(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResContainer.layout.yj_homepage, container);
        String account = ImageUtils.getStringKeyForValue(getActivity(), "gaore_account");
        mLogo = (ImageView) view.findViewById(ResContainer.id.gr_dialog_title_bar_button);
        mBackBtn = (ImageView) view.findViewById(ResContainer.id.gr_dialog_title_bar_button_left);
        mCloseBtn = (ImageView) view.findViewById(ResContainer.id.gr_dialog_title_bar_button_right);
        mLogoutBtn = (Button) view.findViewById(ResContainer.id.gr_logout_account);
        TextView mAccountText = (TextView) view.findViewById(ResContainer.id.gr_current_account);
        // The empty-string concatenation shows a null account as the text "null" instead of
        // throwing.
        mAccountText.setText(""+account);
        mChangePwdLayout = (LinearLayout) view.findViewById(ResContainer.id.gr_personal_center_changepwd_layout);
        mChangePwdLayout.setOnClickListener(this);
        mBindPhoneLayout = (LinearLayout) view.findViewById(ResContainer.id.gr_personal_center_changebindphone_layout);
        mBindPhoneLayout.setOnClickListener(this);
        mFcmLayout = (LinearLayout) view.findViewById(ResContainer.id.gr_personal_center_fcm_layout);
        mFcmLayout.setOnClickListener(this);
        mbindPhoenStatus = (TextView) view.findViewById(ResContainer.id.gr_personal_center_changebindphone_status);
        mFcmStatus =  (TextView) view.findViewById(ResContainer.id.gr_personal_center_fcm_status);
        // Only the exact value "1" counts as bound; any other value, including an empty string,
        // takes the unbound branch. A null value throws here.
        if(YJBaseInfo.get().gSessionObj.getBindPhone().equals("1")){
            mbindPhoenStatus.setText("已绑定");
            mBindPhoneLayout.setClickable(false);
        }else{
            //未绑定，每天最多提示一次
            mbindPhoenStatus.setText("未绑定");
            // The per-account key holds the day number on which the reminder was last shown. An
            // empty value means it has never been shown.
            final String last_time = ImageUtils.getStringKeyForValue(getActivity(),"gaore_not_bind_last_time" + "_" + account);
            // Gives whole days since the epoch in UTC. For example, 1,700,000,000,000 ms divided
            // by 86,400,000 gives day 19675.
            String curr_time = (new Date().getTime()/86400000L)+"";
            if(!last_time.equals("")){
                // The tip repeats only when today's day number is greater than the stored one. For
                // example, stored 19675 and today 19676 shows the tip and stores 19676, while a
                // second open on 19676 stays silent.
                if(Long.valueOf(curr_time)-Long.valueOf(last_time)>0){
                    ImageUtils.setSharePreferences(getActivity(), "gaore_not_bind_last_time" + "_" + account, curr_time);
                    dialog(getActivity(),"您的账号尚未绑定手机，忘记密码或者被盗时将无法通过手机找回密码！",0);
                }
            }else{
                // Nothing is stored yet, so the reminder is shown and today's day number is
                // recorded.
                ImageUtils.setSharePreferences(getActivity(), "gaore_not_bind_last_time" + "_" + account, curr_time);
                dialog(getActivity(),"您的账号尚未绑定手机，忘记密码或者被盗时将无法通过手机找回密码！",0);
            }

        }
        // As with binding, only "1" marks the account as verified and disables the entry.
        if(YJBaseInfo.get().gSessionObj.getFcm().equals("1")){
            mFcmStatus.setText("已认证");
            mFcmLayout.setClickable(false);
        }else{
            mFcmStatus.setText("未认证");
        }
        mCloseBtn.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.GONE);
        mCloseBtn.setOnClickListener(this);
        mLogoutBtn.setOnClickListener(this);
        // A value of 1 hides the title-bar logo; any other value leaves it visible.
        if(Util.getIntFromMateData(getActivity(), "GAORE_LOGO_SHOW") == 1){
            mLogo.setVisibility(View.GONE);
        }
        Util.applyDialogCompat(getDialog());
        Log.i(TAG, "onCreateView");


        return view;
    }


    @Override
    public void onClick(View v) {
        // Dismisses the shared instance, which is the newest constructed fragment rather than
        // necessarily v's owner.
        if (v == mCloseBtn) {
            if (null != instance) {
                instance.dismiss();
            }
        } else if (v == mLogoutBtn) {
            final Activity activity = getActivity();
            // The logout result may arrive off the main thread, so the callback posts its dialog
            // and view work to the UI thread.
            YJAPI.getInstance().logout(activity, new YJCallBackListener.OnCallbackListener() {
                @Override
                public void callback(final int code) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 退出后销毁悬浮框
                            if (code == -81) {
                                // Only code -81 destroys the floating view; every code still goes
                                // through the steps below.
                                YJFloatView.getInstance().onDestroyFloatView();
                            }
                            if (YJCallBackListener.mOnLoginProcessListener != null) {
                                // Forwards the raw logout code to the login-process handler, but
                                // only when one is registered.
                                YJCallBackListener.mOnLoginProcessListener.sendEmptyMessage(code);
                            }
                            // Both stored login flags are cleared whatever code the logout
                            // returned.
                            ImageUtils.setSharePreferences(activity, "GR_COM_PLATFORM_SUCCESS", false);
                            ImageUtils.setSharePreferences(activity, "gaore_login", false);
                            // Skips dismissing when the shared instance is no longer attached to
                            // an activity.
                            if (YJHomeDialogFragment.instance != null && YJHomeDialogFragment.instance.isAdded()) {
                                YJHomeDialogFragment.instance.dismiss();
                            }
                        }
                    });
                }
            });
        }else if (v == mChangePwdLayout){

            YJChangePwdDialogFragment changePwdDialogFragment = new YJChangePwdDialogFragment();
            changePwdDialogFragment.show(getActivity().getFragmentManager(), "changePwdDialog");
        }else if (v == mBindPhoneLayout){
            YJBindingPhoneDialogFragment bindingPhoneDialogFragment = new YJBindingPhoneDialogFragment();
            bindingPhoneDialogFragment.show(getActivity().getFragmentManager(), "bindingPhoneDialog");

        }else if (v == mFcmLayout){
            YJFcmDialogFragment fcmDialogFragment = new YJFcmDialogFragment();
            fcmDialogFragment.show(getActivity().getFragmentManager(), "fcmDialog");
        }
    }

    public void setViewSize(ViewGroup.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
        Log.i(TAG, "setViewSize");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 未绑定提示
     */
    private void dialog(Activity activity,String msg,int type) {

        // The only caller passes type 0. The handler lets the tip dialog send 10019 back so that
        // bind-phone opens.
        YJTipDialogFragment loginTipDialog = new YJTipDialogFragment(msg, handler, type);
        loginTipDialog.show(activity.getFragmentManager(), "GrTipDialog");

    }

    @Override
    public void onBindPhoneSucListener() {
        // Needs onCreateView to have run, because both fields are null before that.
        mbindPhoenStatus.setText("已绑定");
        mBindPhoneLayout.setClickable(false);
    }
}
