/*
 * Lets a user register an account by phone number in a two-step flow: request a verification code,
 * then submit the code and a password. Button clicks are checked and validated on the UI thread,
 * then a RegisterThread runs the blocking YJLoginControl call. The thread hands its result back
 * through the callback Handler, which shows a toast and, after a successful registration,
 * navigates back. The session id returned by the code request is kept in a field and sent with the
 * later registration request, so the code step is expected to run first.
 */
package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.common.ToastUtils;
import com.selvora.mobile.YJLoginControl;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.sdk.net.NetworkCheck;
import com.selvora.sdk.net.model.CommenHttpResult;
import com.selvora.sdk.net.model.RegisterModel;

public class YJRegisterByPhoneInnerView extends YJFrameInnerView implements
        View.OnClickListener {
    private ViewGroup mFrameView;
    private ScrollView mScrollView;
    int mType;

    private TextView mTitleLeftButton;
    private EditText mInputNumber;
    private EditText mInputCode;
    private EditText mInputPassword;
    private Button mVerificationCoedeButton;
    private Button mRegisterButton;

    private String mPhoneNumber = "";
    private String mVerificationCoede = "";
    private String mPassword = "";
    /**
     * Starts empty and is set only by a successful code request, so a registration sent before any
     * successful code request carries the initial empty value.
     */
    private String phpsessionid = "";

    private Activity mActivity;

    /**
     * Request kinds passed to RegisterThread; run() compares against these to choose which server
     * call to make.
     */
    private final int getcode = 1;
    private final int register = 2;

    public YJRegisterByPhoneInnerView(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing at all happens for either button unless the network check returns true.
        if (NetworkCheck.checkNetworkState(mActivity)) {
            if (view == mVerificationCoedeButton) {
                mPhoneNumber = mInputNumber.getText().toString().trim();
                // The phone number was just read into mPhoneNumber, and the background thread
                // sends that field.
                if (checkverificationcodeInput()) {
                    RegisterThread registerthread = new RegisterThread(getcode);
                    registerthread.start();
                }
            } else if (view == mRegisterButton) {
                if (checkregisterInput()) {
                    RegisterThread registerthread2 = new RegisterThread(register);
                    registerthread2.start();
                }
            }
        }
    }

    /**
     * Reads all three inputs into their fields and checks them in order (phone, code, password),
     * so only the first empty one is reported. Unlike the code request, the phone length is not
     * checked here.
     */
    public boolean checkregisterInput() {
        boolean result = false;
        mPhoneNumber = mInputNumber.getText().toString().trim();
        mVerificationCoede = mInputCode.getText().toString().trim();
        mPassword = mInputPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneNumber)) {
            ToastUtils.toastShow(mActivity, "手机号不能为空");
            return result;
        }
        if (TextUtils.isEmpty(mVerificationCoede)) {
            ToastUtils.toastShow(mActivity, "验证码不能为空");
            return result;
        }
        if (TextUtils.isEmpty(mPassword)) {
            ToastUtils.toastShow(mActivity, "密码不能为空");
            return result;
        }
        return true;
    }

    public boolean checkverificationcodeInput() {
        boolean result = false;
        mPhoneNumber = mInputNumber.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneNumber)) {
            ToastUtils.toastShow(mActivity, "请填写手机号码");
            return result;
        }

        // Only shorter numbers are rejected, so a 10-character entry fails while a 12-character
        // entry passes.
        if (mPhoneNumber.length() < 11) {
            ToastUtils.toastShow(mActivity, "手机号码需为11位");
            return result;
        }

        return true;
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs this view, and
     * handleMessage runs there rather than on the RegisterThread. The result type in msg.obj tells
     * the two requests apart.
     */
    Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof CommenHttpResult) {
                CommenHttpResult commenhttpresult = (CommenHttpResult) msg.obj;
                // A ret of 1 counts as success for both request kinds; otherwise the server's own
                // message is shown.
                if (commenhttpresult.getRet() == 1) {
                    ToastUtils.toastShow(mActivity, "发送验证码成功");
                } else {
                    ToastUtils.toastShow(mActivity, commenhttpresult.getMsg());
                }
            } else if (msg.obj instanceof RegisterModel) {
                RegisterModel registermode = (RegisterModel) msg.obj;
                if (registermode.getRet() == 1) {
                    ToastUtils.toastShow(mActivity, "注册成功");
                    // Leaves this screen only after a successful registration; a failure keeps the
                    // inputs so the user can retry.
                    YJChangeCenterView.back(getContext());

                } else {
                    ToastUtils.toastShow(mActivity, registermode.getMsg());
                }
            }
        }
    };

    class RegisterThread extends Thread {
        private final int mThreadType;

        /**
         * The request kind goes into the outer mType and is also kept by this thread; run() reads
         * the thread's own copy, so later clicks do not change it.
         */
        RegisterThread(int getregistercode) {
            mType = getregistercode;
            mThreadType = getregistercode;
        }

        @Override
        public void run() {
            // Runs a blocking network call off the UI thread and delivers the result only by
            // message, so the UI is touched only in handleMessage.
            CommenHttpResult httpresult;
            // If mThreadType matched neither request kind, msg.obj would stay null and
            // handleMessage would match no branch.
            Message msg = callback.obtainMessage();
            if (mThreadType == getcode) {
                httpresult = YJLoginControl.getInstance()
                        .getregistervericationcode(mActivity, mPhoneNumber);
                // the session id from the code request is sent along with the registration
                if (httpresult.getRet() == 1) {
                    phpsessionid = httpresult.getSessionid();
                }
                msg.obj = httpresult;
            } else if (mThreadType == register) {
                // The code and password are read again when the request runs, so these values, not
                // the ones checked in checkregisterInput, are what get sent.
                mVerificationCoede = mInputCode.getText().toString().trim();
                mPassword = mInputPassword.getText().toString().trim();
                RegisterModel registermode = YJLoginControl.getInstance()
                        .startphoneregister(mActivity, mPhoneNumber, mPassword,
                                mVerificationCoede, phpsessionid);
                msg.obj = registermode;
            }

            callback.sendMessage(msg);
        }
    }

    @Override
    protected View getBaseView(LayoutInflater paramLayoutInflater) {
        // The frame layout is inflated as the outer container, and the registration form is placed
        // inside its scroll view.
        this.mFrameView = ((ViewGroup) paramLayoutInflater.inflate(
                ResContainer.layout.yj_pay_frame, null));
        View view = paramLayoutInflater.inflate(
                ResContainer.layout.yj_account_register_phone, null);
        mScrollView = ((ScrollView) this.mFrameView
                .findViewById(ResContainer.id.gr_frame_scroll));
        // Clearing the scroll view first leaves the form as its only child, because a ScrollView
        // holds just one direct child.
        this.mScrollView.removeAllViews();
        this.mScrollView.addView(view);
        return this.mFrameView;
    }

    @Override
    protected void initVariable() {
        // Both base-class flags are turned off, because this layout has its own title bar (the
        // gr_title_bar views) and getBaseView already wraps the form in a ScrollView.
        this.isTitleVisible = false;
        this.isScrollView = false;
    }

    @Override
    protected void initChildView(View paramView) {
        // -1 is LayoutParams.MATCH_PARENT, so the root fills its parent in both directions.
        android.widget.LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
                -1, -1);
        paramView.setLayoutParams(localLayoutParams);
        mTitleLeftButton = (TextView) paramView
                .findViewById(ResContainer.id.gr_title_bar_button_left);
        mTitleLeftButton.setText(ResContainer.string.yj_topbar_ret);
        // The back button uses the same navigation call as a successful registration.
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                YJChangeCenterView.back(getContext());
            }
        });
        TextView localTextView = (TextView) paramView
                .findViewById(ResContainer.id.gr_title_bar_title);
        localTextView.setText("注册");

        mInputNumber = (EditText) paramView.findViewById(ResContainer.id.gr_register_phone_input_number);
        mInputCode = (EditText) paramView.findViewById(ResContainer.id.gr_register_phone_input_code);
        mInputPassword = (EditText) paramView.findViewById(ResContainer.id.gr_register_phone_input_password);
        mVerificationCoedeButton = (Button) paramView.findViewById(ResContainer.id.gr_register_phone_verification_code);
        // Both action buttons share this view's onClick, which tells them apart by identity.
        mVerificationCoedeButton.setOnClickListener(this);
        mRegisterButton = (Button) paramView.findViewById(ResContainer.id.gr_register_phone_submit_regitser);
        mRegisterButton.setOnClickListener(this);

    }

    /**
     * No state is restored on resume; field values persist only while this instance lives.
     */
    @Override
    protected void resume(boolean bool, int paramInt) {

    }

    @Override
    protected void pause() {
        super.pause();
    }

}
