/*
 * Shows a dialog for changing the account password. onClick checks the old, new and confirm fields
 * in a fixed order and stops at the first rule that fails, with a toast. Once all three pass,
 * toChangePwd sends the current account with the old and new passwords on a pool thread; the
 * isChanging busy flag and a progress dialog stop a second submit while the first is pending.
 * onGrRequestFinished clears that state, then reports the result; on success it stores false under
 * the "gaore_login" preference and closes the dialog.
 */
package com.selvora.gamesdk.widget.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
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

import com.selvora.gamesdk.YJControlCenter;
import com.selvora.gamesdk.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.common.Log;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.sdk.net.model.CommenHttpResult;
import com.selvora.common.ToastUtils;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;

public class YJChangePwdDialogFragment extends DialogFragment implements View.OnClickListener,
        YJRequestCallback {

    private static final String TAG = "YJChangePwdDialogFragment";
    /**
     * Holds the most recently constructed fragment; both the back button and the success path
     * dismiss through it.
     */
    private static YJChangePwdDialogFragment instance;
    /**
     * Set while a change request is in flight, so toChangePwd drops repeated confirm taps until
     * the callback clears it.
     */
    private boolean isChanging = false;
    private ImageView mBackBtn;
    private ImageView mCloseBtn;
    private TextView dialogTitle;
    private EditText mOldPwdEdit;
    private EditText mNewPwdEdit;
    private EditText mConfirmPwdEdit;
    private Button mConfirmBtn;
    private Dialog mProgressdialog = null;
    private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private ImageView mLogo;

    public YJChangePwdDialogFragment() {
        super();
        instance = this;
    }

    public static YJChangePwdDialogFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, Gaore_R.style.gaore_LoginDialog_red);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Gaore_R.layout.gaore_changepwd, container);
        mLogo = (ImageView) view.findViewById(Gaore_R.id.gaore_dialog_title_bar_logo);
        mBackBtn = (ImageView) view.findViewById(Gaore_R.id.gaore_dialog_title_bar_button_left);
        mCloseBtn = (ImageView) view.findViewById(Gaore_R.id.gaore_dialog_title_bar_button_right);
        mOldPwdEdit = (EditText) view.findViewById(Gaore_R.id.gaore_changepwd_old_pwd);
        mNewPwdEdit = (EditText) view.findViewById(Gaore_R.id.gaore_changepwd_new_pwd);
        mConfirmPwdEdit = (EditText) view.findViewById(Gaore_R.id.gaore_changepwd_confirm_pwd);
        mConfirmBtn = (Button) view.findViewById(Gaore_R.id.gaore_changepwd_confirm_btn);
        dialogTitle = (TextView) view.findViewById(Gaore_R.id.gaore_dialog_title_bar_text);
        dialogTitle.setText(getResources().getText(Gaore_R.string.gaore_personal_center_changepwd));
        mCloseBtn.setVisibility(View.GONE);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        // Hides the logo only when the app metadata value GAORE_LOGO_SHOW equals 1.
        if ((Util.getIntFromMateData(getActivity(), "GAORE_LOGO_SHOW") == 1)) {
            mLogo.setVisibility(View.GONE);
        }
            Util.applyDialogCompat(getDialog());

        Log.i(TAG, "onCreateView");
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            if (instance != null) {
                instance.dismiss();
            }
        } else if (v == mConfirmBtn) {
            // All three fields are trimmed first, so leading and trailing spaces count toward
            // neither emptiness nor length; for example, " abcdef " is length 6.
            String oldpwd = mOldPwdEdit.getText().toString().trim();
            String newpwd = mNewPwdEdit.getText().toString().trim();
            String confirmpwd = mConfirmPwdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(oldpwd)) {
                Toast.makeText(getActivity(), "旧密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(newpwd)) {
                Toast.makeText(getActivity(), "新密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (("" + newpwd).length() < 6) {
                Toast.makeText(getActivity(), "新密码不能小于6个字符", Toast.LENGTH_SHORT).show();
            } else if (("" + newpwd).length() > 18) {
                Toast.makeText(getActivity(), "新密码不能大于18个字符", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(confirmpwd)) {
                Toast.makeText(getActivity(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (("" + confirmpwd).length() < 6) {
                Toast.makeText(getActivity(), "确认密码不能小于6个字符", Toast.LENGTH_SHORT).show();
            } else if (("" + confirmpwd).length() > 18) {
                Toast.makeText(getActivity(), "确认密码不能大于18个字符", Toast.LENGTH_SHORT).show();
            } else if (!newpwd.equals(confirmpwd)) {
                Toast.makeText(getActivity(), "密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                // The account is not typed in the dialog; it is read from the control center for
                // the current activity.
                toChangePwd(getActivity(), YJControlCenter.getInstance().getAccount(getActivity()), oldpwd, newpwd);
            }
        }
    }

    private void toChangePwd(final Context context, final String account, final String password, final String newpassword) {
        if (!isChanging) {
            isChanging = true;
            mProgressdialog = new CustProgressDialog(getActivity(),
                    Gaore_R.style.gaore_LoginDialog, getActivity().getString(Gaore_R.string.gaore_progress_wait));
            mProgressdialog.show();
            YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                public void run() {
                    // Passes the name of the result class; the callback casts its object to that
                    // same CommenHttpResult type.
                    YJLoginControl.getInstance().startChangePassword(context, account, password, newpassword, CommenHttpResult.class.getName(), YJChangePwdDialogFragment.this);
                }
            });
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

    @Override
    public void onGrRequestFinished(String flag, Object object) {
        // The progress dialog and flag are reset before the activity check, so a reply that
        // arrives after the fragment is detached still unlocks later requests.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        isChanging = false;
        if (getActivity() == null) {
            return;
        }
        // A null result is shown as a network error, while ret 1 means success.
        CommenHttpResult result = (CommenHttpResult) object;
        if (result == null) {
            Toast.makeText(getActivity(), Gaore_R.string.gaore_network_error, Toast.LENGTH_SHORT).show();
        } else if (result.getRet() == 1) {
            ToastUtils.toastShow(getActivity(), "修改密码成功");
            // After a successful change, stores false under the "gaore_login" key in shared
            // preferences, then closes the dialog.
            ImageUtils.setSharePreferences(getActivity(), "gaore_login", false);
            if (instance != null) {
                instance.dismiss();
            }
        } else if (result.getMsg() != null) {
            ToastUtils.toastShow(getActivity(), result.getMsg());
        }
    }
}
