/*
 * Resets an account's password from a two-field form. onClick trims both entries and requires them
 * to be non-empty and equal. It then reads the account from the transfer info that resume loads,
 * and runs YJLoginControl.startFindPassword on a thread pool with this view as the callback.
 * onGrRequestFinished closes the progress dialog, shows a toast, and on success navigates back.
 * The isChanging flag keeps one request in flight at a time.
 */
package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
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
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.mobile.widget.YJTransferInfo;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.CommenHttpResult;

public class YJInnerResetPasswordView extends YJFrameInnerView implements View.OnClickListener, GrRequestCallback {
    private static YJListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener;
    private EditText mPwdEdit;
    private EditText mConfermEdit;
    private Button mConfirmBtn;
    private View mFrameView;
    private ScrollView mScrollView;
    private TextView mTitleLeftButton;
    private TextView mTitleTextView;
    private Dialog mProgressdialog = null;
    private Activity mActivity;
    /**
     * True from the moment a request starts until onGrRequestFinished runs; repeated confirm taps
     * during that time do nothing.
     */
    private boolean isChanging = false;
    /**
     * Set in resume, so resume must run before the confirm button is used; onClick reads the
     * account from it.
     */
    YJTransferInfo info;

    public YJInnerResetPasswordView(Activity context) {
        super(context);
        mActivity = context;
    }

    public static void setChangePwdUsePhoneListener(YJListeners.OnChangePwdUsePhoneListener onChangePwdUsePhoneListener) {
        mOnChangePwdUsePhoneListener = onChangePwdUsePhoneListener;
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        mFrameView = inflater.inflate(ResContainer.layout.yj_pay_frame, null);
        View mContentView = inflater.inflate(ResContainer.layout.yj_set_password, null);
        mScrollView = (ScrollView) mFrameView.findViewById(ResContainer.id.gr_frame_scroll);
        mScrollView.removeAllViews();
        mScrollView.addView(mContentView);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View view) {
        mTitleLeftButton = (TextView) view.findViewById(ResContainer.id.gr_title_bar_button_left);
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This back button only navigates back and does not finish the activity.
                YJChangeCenterView.back(getContext());
            }
        });
        mTitleTextView = (TextView) view.findViewById(ResContainer.id.gr_title_bar_title);
        mTitleTextView.setText("\u91cd\u7f6e\u5bc6\u7801");
        mPwdEdit = (EditText) view.findViewById(ResContainer.id.gr_set_password_old);
        mConfermEdit = (EditText) view.findViewById(ResContainer.id.gr_set_password_new);

        mConfirmBtn = (Button) view.findViewById(ResContainer.id.gr_set_password_confirm);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    protected void resume(boolean mIsLandscape, int styleId) {
        // The account to reset is taken from the transfer info stored under key 605.
        info = YJChangeCenterView.getTransferInfo(605);
    }

    @Override
    public void onClick(View v) {
        if (v == mConfirmBtn) {
            // Both entries are trimmed, so a field holding only spaces counts as empty, and
            // surrounding spaces are never part of the password.
            String newPwd = mPwdEdit.getText().toString().trim();
            String conferPwd = mConfermEdit.getText().toString().trim();
            if (TextUtils.isEmpty(newPwd)) {
                Toast.makeText(getContext(),
                        "\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(conferPwd)) {
                Toast.makeText(getContext(),
                        "\u786e\u8ba4\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a",
                        Toast.LENGTH_SHORT).show();
                return;
            } else if (!newPwd.equals(conferPwd)) {
                Toast.makeText(getContext(), "\u5bc6\u7801\u4e0d\u4e00\u81f4",
                        Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The account value is cast to String and passed on unchecked.
                String mAccount = (String) info.getValueByKey("account");
                toFindPwd(mAccount, newPwd);
            }
        }
    }

    private void toFindPwd(final String account, final String password) {
        if (!isChanging) {
            // The flag is set before the dialog and thread start, so a second tap arriving at once
            // finds it true and returns.
            isChanging = true;
            YJControlCenter.getInstance().setContinue(true);
            mProgressdialog = new CustProgressDialog(getContext(), ResContainer.style.yj_LoginDialog,
                    "\u8bf7\u7a0d\u7b49...");
            mProgressdialog.show();
            // The network request runs on the shared thread pool rather than on the thread that
            // handled the click.
            YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

                @Override
                public void run() {
                    YJLoginControl.getInstance().startFindPassword(getContext(), account, password,
                            CommenHttpResult.class.getName(), YJInnerResetPasswordView.this);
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
        // The dialog is closed and the flag cleared before the result is checked, so after a
        // failure the user can press confirm again.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        isChanging = false;
        CommenHttpResult result = (CommenHttpResult) object;
        // Only a ret of 1 counts as success. Any other value shows the server's message if it has
        // one, and otherwise shows nothing.
        if (result.getRet() == 1) {
            ToastUtils.toastShow(getContext(), "\u4fee\u6539\u5bc6\u7801\u6210\u529f");
            YJChangeCenterView.back(getContext());
        } else {
            if (result.getMsg() != null) {
                ToastUtils.toastShow(getContext(), result.getMsg());
            }
        }
    }
}
