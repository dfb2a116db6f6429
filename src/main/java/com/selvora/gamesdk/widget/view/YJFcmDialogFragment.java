/*
 * Shows a dialog that collects a name and an 18-character ID number, checks them locally, and
 * sends them through SystemService.fcm on a pool thread. The fragment is its own
 * YJRequestCallback, so onGrRequestFinished receives the server's JSON string, closes the progress
 * dialog, and on success updates the session and the home dialog. The isChanging flag keeps
 * further confirm taps from starting another request until a reply arrives. A static field holds
 * the most recently constructed instance, and both getInstance and the dismiss paths go through
 * it.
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
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.common.Log;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.gamesdk.net.service.SystemService;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.common.ToastUtils;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.YJThreadManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 防沉迷实名认证界面
 */
public class YJFcmDialogFragment extends DialogFragment implements
        View.OnClickListener, YJRequestCallback {

    private final static String TAG = "YJFcmDialogFragment";

    private TextView dialogTitle;
    private ImageView mCloseBtn, mBackBtn, mLogo;
    private EditText mRealName, mIdCard;
    private Button mConfirmBtn;
    /**
     * Set by every constructor call, so it refers to the latest fragment. The back button and a
     * successful reply both dismiss through it.
     */
    private static YJFcmDialogFragment instance;
    /**
     * True from the start of a request until onGrRequestFinished runs. While it is set, further
     * confirm taps send nothing.
     */
    private boolean isChanging = false;

    /**
     * A new progress dialog is made for each request and closed when the reply arrives.
     */
    private Dialog mProgressdialog = null;
    private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);

    public static YJFcmDialogFragment getInstance() {
        return instance;
    }

    public YJFcmDialogFragment() {
        instance = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, Gaore_R.style.gaore_LoginDialog_red);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(Gaore_R.layout.gaore_fcm, container);
        mLogo = (ImageView) view
                .findViewById(Gaore_R.id.gaore_dialog_title_bar_logo);
        mBackBtn = (ImageView) view
                .findViewById(Gaore_R.id.gaore_dialog_title_bar_button_left);
        mCloseBtn = (ImageView) view
                .findViewById(Gaore_R.id.gaore_dialog_title_bar_button_right);
        mRealName = (EditText) view.findViewById(Gaore_R.id.gaore_realname_edit);
        mIdCard = (EditText) view.findViewById(Gaore_R.id.gaore_idCard);
        mConfirmBtn = (Button) view.findViewById(Gaore_R.id.gaore_fcm_confirm_btn);
        mConfirmBtn.setOnClickListener(this);
        dialogTitle = (TextView) view
                .findViewById(Gaore_R.id.gaore_dialog_title_bar_text);
        dialogTitle.setText(getResources().getText(
                Gaore_R.string.gaore_personal_center_fcm));

        // Only the left button is shown, and clicking it dismisses the dialog.
        mCloseBtn.setVisibility(View.GONE);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);

        // The logo is hidden only when Util.getIntFromMateData returns 1 for this key. Any other
        // value leaves it visible.
        if (Util.getIntFromMateData(getActivity(),
                "GAORE_LOGO_SHOW") == 1) {
            mLogo.setVisibility(View.GONE);
        }

        Util.applyDialogCompat(getDialog());

        Log.i(TAG, "onCreateView");
        return view;
    }

    /**
     * Checks run in order: empty name, empty ID, then ID length. The first failure shows a toast
     * and stops, and only input that passes all three is submitted.
     */
    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            if (instance != null) {
                instance.dismiss();
            }
        } else if (v == mConfirmBtn) {
            String realName = mRealName.getText().toString().trim();
            String idCard = mIdCard.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                Toast.makeText(getActivity(), "名字不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(idCard)) {
                Toast.makeText(getActivity(), "身份证号码不能为空", Toast.LENGTH_SHORT).show();
            } else if (idCard.length() != 18) {
                Toast.makeText(getActivity(), "请输入18位身份证号码", Toast.LENGTH_SHORT).show();
            } else {
                toSetFcm(getActivity(), realName, idCard);
            }
        }
    }

    /**
     * Does nothing while a request is in flight. Otherwise it sets the flag, calls
     * YJControlCenter's setContinue(true), shows the progress dialog, and then starts the request.
     */
    private void toSetFcm(final Context context, final String realName, final String idCard) {

        if (!isChanging) {
            isChanging = true;
            YJControlCenter.getInstance().setContinue(true);
            mProgressdialog = new CustProgressDialog(getActivity(),
                    Gaore_R.style.gaore_LoginDialog, getActivity().getString(Gaore_R.string.gaore_progress_wait));
            mProgressdialog.show();
            // The request runs on the shared thread pool, and its reply comes back through
            // onGrRequestFinished on this fragment.
            YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

                @Override
                public void run() {

                    // The tag sent with the request is "java.lang.String". onGrRequestFinished
                    // does not read it.
                    String methodName = String.class.getName();
                    SystemService.getInstance().fcm(YJBaseInfo.gAppId, realName, idCard, methodName, YJFcmDialogFragment.this);
                }
            });
        }

    }

    public void setViewSize(ViewGroup.LayoutParams mLayoutParams) {
        this.mLayoutParams = mLayoutParams;
        Log.i(TAG, "setViewSize");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onGrRequestFinished(String methodName, Object data) {

        CommonFunctionUtils.cancelDialog(mProgressdialog);
        isChanging = false;

        // data must be the response String. Anything else throws ClassCastException, which is not
        // caught.
        String result = (String) data;

        JSONObject obj;

        try {
            obj = new JSONObject(result);
            int ret = obj.getInt("ret");
            // Only ret 1 marks the session as verified and refreshes the home dialog, which must
            // already exist. ret -100 shows the server's message. Any other ret leaves the
            // dialog open with no feedback; unparsable JSON shows an error toast.
            if (ret == 1) {
                YJBaseInfo.gSessionObj.setFcm("1");
                YJHomeDialogFragment.getInstance().setFcmStuta();
                if (instance != null) {
                    instance.dismiss();
                }
            } else if (ret == -100) {
                ToastUtils.toastShow(getActivity(), obj.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.toastShow(getActivity(), "认证失败，请稍后重试");
        }

    }
}
