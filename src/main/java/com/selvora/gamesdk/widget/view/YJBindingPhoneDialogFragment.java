/*
 * Shows a dialog that binds a phone number to the account in two steps: the user enters a phone
 * number and requests a verification code, then enters that code and submits it. Both taps go
 * through toGetBinding, which sets the isChanging busy flag, shows a progress dialog and sends the
 * request on a pool thread with this fragment as callback. onGrRequestFinished clears that state,
 * treats flag "1" as the code-request reply and any other flag as the bind reply, and updates the
 * UI. A 60-second countdown on the code button limits how often codes are requested and is reset
 * whenever a code request fails. On a successful bind the session is marked bound, the home
 * dialog's listener is notified and the dialog closes.
 */
package com.selvora.gamesdk.widget.view;

import android.app.Dialog;
import android.app.DialogFragment;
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

import com.selvora.gamesdk.YJListeners;
import com.selvora.gamesdk.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.common.Log;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.sdk.net.model.CommenHttpResult;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.common.ToastUtils;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.gamesdk.widget.YJChangeCenterView;

public class YJBindingPhoneDialogFragment extends DialogFragment implements View.OnClickListener,
        YJRequestCallback {

    private static final String TAG = "YJBindingPhoneDialogFragment";
    /**
     * Set in the constructor, so it always holds the most recently constructed fragment; the back
     * button and the success path dismiss through it.
     */
    private static YJBindingPhoneDialogFragment instance;
    /**
     * True from the moment a request is sent until its callback runs; toGetBinding ignores any tap
     * made in between.
     */
    private boolean isChanging = false;
    private ImageView mBackBtn;
    private ImageView mCloseBtn;
    private TextView dialogTitle;
    private EditText mphoneEdit;
    private EditText mCodeEdit;
    private Button mPhoneBtn;
    private Button mCodeBtn;
    private Dialog mProgressdialog = null;
    /**
     * Counts down 60000 ms in 1000 ms ticks; for example, with 45300 ms left, onTick shows 45
     * because of integer division. onFinish restores the button label and enables it again.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mPhoneBtn.setText(millisUntilFinished / 1000 + "秒后重试");
        }
        @Override
        public void onFinish() {
            mPhoneBtn.setEnabled(true);
            mPhoneBtn.setText("获取验证码");
        }
    };
    private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private ImageView mLogo;
    private YJListeners.OnBindPhoneSucListener mOnBindPhoneSucListener;

    public YJBindingPhoneDialogFragment() {
        super();
        instance = this;
    }

    public static YJBindingPhoneDialogFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, Gaore_R.style.gaore_LoginDialog_red);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Gaore_R.layout.gaore_bindingphone, container);
        mBackBtn = (ImageView) view.findViewById(Gaore_R.id.gaore_dialog_title_bar_button_left);
        mLogo = (ImageView) view.findViewById(Gaore_R.id.gaore_dialog_title_bar_logo);
        mCloseBtn = (ImageView) view.findViewById(Gaore_R.id.gaore_dialog_title_bar_button_right);
        mphoneEdit = (EditText) view.findViewById(Gaore_R.id.gaore_bindingphone_phone_edit);
        mCodeEdit = (EditText) view.findViewById(Gaore_R.id.gaore_bindingphone_code_edit);
        mPhoneBtn = (Button) view.findViewById(Gaore_R.id.gaore_bindingphone_phone_Btn);
        mCodeBtn = (Button) view.findViewById(Gaore_R.id.gaore_bindingphone_code_btn);
        dialogTitle = (TextView) view.findViewById(Gaore_R.id.gaore_dialog_title_bar_text);
        dialogTitle.setText(getResources().getText(Gaore_R.string.gaore_personal_center_bindphone));
        mPhoneBtn.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
        mCloseBtn.setVisibility(View.GONE);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);

        // The logo is hidden only when the app metadata value GAORE_LOGO_SHOW is 1; any other
        // value leaves it visible.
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
        } else if (v == mPhoneBtn) {
            String phoneNumber = mphoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
            } else {
                // When no request is in flight, the countdown starts and the button is disabled
                // before the request goes out, so repeated taps cannot resend during the cooldown.
                if (!isChanging) {
                    timer.start();
                    mPhoneBtn.setEnabled(false);
                }
                // Type 1 sends the phone number and asks the server for a code.
                final int type = 1;
                toGetBinding(getActivity(), phoneNumber, type);
            }
        } else if (v == mCodeBtn) {
            String codeNumber = mCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(codeNumber)) {
                Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                // Type 2 sends the typed code through the same phoneNumber parameter, which now
                // carries the code rather than a phone number.
                final int type = 2;
                toGetBinding(getActivity(), codeNumber, type);
            }
        }
    }

    // type 1 requests a verification code, type 2 submits the code to bind
    private void toGetBinding(final Context context, final String phoneNumber, final int type) {
        if (!isChanging) {
            isChanging = true;
            // A new progress dialog is created for each request and kept in a field so the
            // callback can cancel it.
            mProgressdialog = new CustProgressDialog(getActivity(), Gaore_R.style.gaore_LoginDialog, getActivity().getString(Gaore_R.string.gaore_progress_wait));
            mProgressdialog.show();
            // The network call runs off the UI thread; the result comes back through
            // onGrRequestFinished.
            YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                public void run() {
                    if (type == 1) {
                        YJLoginControl.getInstance().startGetBindingCode(context, phoneNumber, "" + type,
                                YJBindingPhoneDialogFragment.this);
                    } else {
                        YJLoginControl.getInstance().startGetBinding(context, phoneNumber, "" + type,
                                YJBindingPhoneDialogFragment.this);
                    }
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
    public void onDestroyView() {
        // Cancelling here stops ticks that would otherwise keep writing to mPhoneBtn after its
        // view has been torn down.
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onGrRequestFinished(String flag, Object object) {
        // The progress dialog and busy flag are cleared before the result is read, so every reply,
        // including a null one, unlocks the next request.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        isChanging = false;
        CommenHttpResult obj = (CommenHttpResult) object;
        // A null result is reported as a network error; for a code request the countdown is also
        // cancelled and the button restored, so the user can retry at once.
        if (obj == null) {
            Toast.makeText(getActivity(), Gaore_R.string.gaore_network_error, Toast.LENGTH_SHORT).show();
            if ("1".equals(flag)) {
                timer.cancel();
                mPhoneBtn.setEnabled(true);
                mPhoneBtn.setText("获取验证码");
            }
        } else {
            if (obj.getRet() == 1) {
                if (flag.equals("1")) {
                    ToastUtils.toastShow(getActivity(), "验证码已发送");
                } else {
                    ToastUtils.toastShow(getActivity(), "绑定成功");
                    // Records the bound state in the shared session object so other screens read
                    // the account as bound.
                    YJBaseInfo.gSessionObj.setBindPhone("1");
                    YJChangeCenterView.back(getActivity());
                    // The listener is looked up from the home dialog at the moment of success, not
                    // stored earlier.
                    mOnBindPhoneSucListener = YJHomeDialogFragment.getInstance();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mOnBindPhoneSucListener.onBindPhoneSucListener();
                            if (instance != null) {
                                instance.dismiss();
                            }
                        };
                    });
                }
            } else {
                // A rejected code request resets the countdown the same way as a network failure;
                // the server's message is then shown only if one was returned.
                if (flag.equals("1")) {
                    timer.cancel();
                    mPhoneBtn.setEnabled(true);
                    mPhoneBtn.setText("获取验证码");
                }
                if (obj.getMsg() != null) {
                    ToastUtils.toastShow(getActivity(), obj.getMsg());
                }
            }
        }
    }
}
