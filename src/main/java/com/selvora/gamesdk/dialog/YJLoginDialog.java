/*
 * Shows the SDK's account login dialog. It collects an account and password, offers a drop-down of
 * earlier logins, and hands a valid pair to YJLoginControl, which replies through mHandler. That
 * handler stops the progress animation, shows a toast or dismisses the dialog, and forwards a
 * result code to YJCallBackListener.mOnLoginProcessListener. When onCreate finds no login history
 * set through setList, it asks the server in the background for a generated account;
 * onGrRequestFinished puts that account in the fields and saves a snapshot of the dialog to the
 * gallery. The static instance field is shared with getInstance and cleared on dismiss, and
 * isLogining blocks every click while a login is running.
 */
package com.selvora.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.gamesdk.YJCallBackListener;
import com.selvora.gamesdk.YJControlCenter;
import com.selvora.gamesdk.YJForgetPwdControl;
import com.selvora.gamesdk.YJLoginControl;
import com.selvora.gamesdk.YJPlatform;
import com.selvora.gamesdk.YJRegisterControl;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.dialogfragment.YJExitDiglogFragment;
import com.selvora.gamesdk.fragmentdialog.YJTipDialogFragment;
import com.selvora.common.Log;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.sdk.net.model.FastRegResult;
import com.selvora.sdk.net.model.LoginInfo;
import com.selvora.sdk.net.model.LoginReturn;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.statistics.util.ScreenUtils;
import com.selvora.common.ToastUtils;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.gamesdk.widget.YJChangeCenterView;
import com.selvora.gamesdk.widget.view.YJFcmDialogFragment;

import java.util.List;

/**
 * Serves as the click listener for the controls wired in onCreate and as the request callback that
 * receives the generated-account result.
 */
public class YJLoginDialog extends Dialog implements android.view.View.OnClickListener, YJRequestCallback {
    private static final String TAG = "YJLoginDialog";

    /**
     * Shared by all instances and read by onCreate, clickLoginMore and the adapter. It must be set
     * through setList before the dialog is created, because onCreate uses its size to decide
     * whether to fetch a generated account.
     */
    private static List<LoginInfo> mLoginInfoList;
    /**
     * Set in the constructor and cleared in dismiss, so getInstance builds a new dialog after each
     * dismissal. The -95 handler case and the snapshot call both use it.
     */
    private static YJLoginDialog instance;
    private Context mContext;
    private TextView dialogTitle;
    /* 后退 */
    private ImageView mBackBtn;

    /* logo */
    private ImageView mLogo;

    /* 帐号列表布局 */
    private LinearLayout mLayout;

    /* 遥控器 */
    private ImageView mImageRemote;

    /*
     * 遥控器运行状态
     */
    private View mLoginProgress;

    /* 帐号 */
    private EditText mAccount;
    /**
     * Holds text given before onCreate so it can be applied once the fields exist; setAccountText
     * also writes it straight to the field when the view is already built.
     */
    private String mAccountText;

    /* 密码 */
    private EditText mPassword;
    private String mPasswordText;

    /* 登陆 */
    private Button mLoginButton;
    /**
     * Passed to startLoginThread. The login click sets it true when the password field differs
     * from mCurrPassword, and false when it matches.
     */
    private boolean isInput = false;

    /**
     * True from an accepted login click until mHandler handles the reply. While it is set, onClick
     * ignores every view, including the progress overlay.
     */
    private boolean isLogining = false;
    /* 注册 */
    private Button mRegisterButton;

    /* toolBar */
    private ImageView mLoginMore;

    /* listView */
    private ListView mListView;

    /* popupWindow */
    private PopupWindow mPop;
    /**
     * Starts as WRAP_CONTENT params built in the constructor. setViewSize replaces them, and
     * onCreate passes whichever params are set at that moment to setContentView.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    /**
     * Tracks whether mPop is on screen; closePopWindow acts only when this is true and mPop
     * exists.
     */
    private boolean isShow = false;
    /* mAdapter */
    private LoginHistoryAdapter mAdapter;
    private TextView mForgetPassword;
    /* 密码是显否可见 */
    private CheckBox mCB_ShowPassWord;
    /**
     * The password last loaded into the field, either in onCreate or from a chosen history row. A
     * login compares the field against it to set isInput.
     */
    private String mCurrPassword = "";

    /* 清除帐号 */
    private ImageView mDeleteAccount;
    /* 记录帐号的获取状态 */
    private boolean isAccountHasFocus = false;
    /* 清除密码 */
    private ImageView mDeletePassword;
    /* 登录进度框 */
    private Dialog mProgressdialog = null;
    /* 返回的随机帐号对象 */
    private FastRegResult mFastResult;

    /**
     * Receives the login outcome after onClick registers it with YJLoginControl. Each case maps
     * the message code to a result code for the login listener, and the steps after the switch run
     * for every code. The no-argument Handler is bound to the looper of the thread that constructs
     * the dialog.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Stays 0 only for -95. The codes -97, -96 and any unknown code give -100, -98 gives
            // -4, and -99 gives -3.
            int result = 0;
            switch (msg.what) {
                case -97:
                    mImageRemote.clearAnimation();
                    mLoginProgress.setVisibility(View.GONE);

                    Toast.makeText(getContext(), Gaore_R.string.gaore_error_parameters, Toast.LENGTH_SHORT)
                            .show();
                    result = -100;
                    break;
                case -96:
                    mImageRemote.clearAnimation();
                    mLoginProgress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), Gaore_R.string.gaore_input_form_error, Toast.LENGTH_SHORT)
                            .show();
                    result = -100;
                    break;
                case -98:
                    // Code -98 carries a LoginReturn in msg.obj. The server message is preferred,
                    // with the error code as fallback; a null object shows no toast but still
                    // reports -4.
                    LoginReturn resultStr = (LoginReturn) msg.obj;
                    mImageRemote.clearAnimation();
                    mLoginProgress.setVisibility(View.GONE);
                    if (null != resultStr) {
                        if (null != resultStr.getMsg()) {
                            Toast.makeText(getContext(), resultStr.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "错误码 : " + resultStr.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    result = -4;
                    break;
                case -99:

                    mImageRemote.clearAnimation();
                    mLoginProgress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), Gaore_R.string.gaore_network_error, Toast.LENGTH_SHORT).show();
                    result = -3;
                    break;

                case -95:
                    // dismiss closes the popup and sets the static instance to null before the
                    // other login dialogs are cleared.
                    instance.dismiss();
                    YJLoginControl.clearAllDialog();
                    result = 0;
                    mLoginProgress.setVisibility(View.GONE);
                    try {
                        // The tip dialog appears only when the session reports check_verified as 1
                        // and an fcm value other than "1". Any exception here, such as a null
                        // session, is printed, and the login still reports 0.
                        if ((YJBaseInfo.gSessionObj.getCheck_verified() == 1 && !YJBaseInfo.gSessionObj
                                .getFcm().equals("1"))) {
                            dialog((Activity) mContext, "按照国家的相关规则，请登记您的真实信息", 1);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    result = -100;
                    break;
            }
            // Runs for every code. It clears the flag so clicks work again and unregisters the
            // handler from YJLoginControl before the result is forwarded.
            isLogining = false;
            YJLoginControl.setmHandler(null);
            if (YJCallBackListener.mOnLoginProcessListener != null)
                YJCallBackListener.mOnLoginProcessListener.sendEmptyMessage(result);

        }
    };


    /**
     * 对话框消息
     */
    private Handler mTipHandler = new Handler() {
        // Receives the reply from the tip dialog, and only code 10020 acts. With GAORE_VERSION_TAG
        // metadata equal to 1 it opens the fcm dialog fragment; otherwise it writes three
        // preferences and shows the centre view with -1 and 600.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 10020:

                    if (Util.getIntFromMateData(mContext, "GAORE_VERSION_TAG") == 1) {
                        YJFcmDialogFragment fcmDialogFragment = new YJFcmDialogFragment();
                        fcmDialogFragment.show(
                                ((Activity) mContext).getFragmentManager(),
                                "fcmDialog");
                    } else {
                        ImageUtils.setSharePreferences(mContext, "gaore_jump_fcm", true);
                        ImageUtils.setSharePreferences(mContext, "gaore_is_show_centerview", true);
                        YJChangeCenterView.toShowView(mContext, -1, 600, null);
                        ImageUtils.setSharePreferences(mContext, "gaore_personcenter_radiobutton_number", 10009);
                    }

                    break;

                default:
                    break;
            }

        }

        ;
    };

    /**
     * Registers itself as the static instance on construction, so calling new directly also
     * replaces the dialog that getInstance returns.
     */
    public YJLoginDialog(Context context) {
        super(context, Gaore_R.style.gaore_LoginDialog_red);
        mContext = context;
        mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        instance = this;
    }

    /**
     * Creates the dialog with the given context only when none is current; while an instance
     * exists, a different context argument is ignored.
     */
    public static YJLoginDialog getInstance(Context context) {
        if (instance == null) {
            instance = new YJLoginDialog(context);
        }
        return instance;
    }

    /**
     * Inflates the layout with mLayoutParams and wires the listeners, then picks a mode. With at
     * least one history entry it hides the forget-password row; otherwise it requests a generated
     * account and sets up the show-password box. Text stored earlier through setAccountText and
     * setPasswordText is applied here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window so the focused field stays visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout root = (RelativeLayout) inflater.inflate(Gaore_R.layout.gaore_login,
                null);
        setContentView(root, mLayoutParams);

        /* 返回按钮 */
        mBackBtn = (ImageView) root.findViewById(Gaore_R.id.gaore_dialog_title_bar_button_left);
        mBackBtn.setVisibility(View.GONE);

        /* LOGO */
        mLogo = (ImageView) root.findViewById(Gaore_R.id.gaore_dialog_title_bar_logo);

        /* 帐号 */
        mAccount = (EditText) root.findViewById(Gaore_R.id.gaore_account_login_account);

        /* 密码 */
        mPassword = (EditText) root.findViewById(Gaore_R.id.gaore_account_login_password);

        /* 登陆 */
        mLoginButton = (Button) root.findViewById(Gaore_R.id.gaore_account_login_log);
        mLoginButton.setOnClickListener(this);

        /* 注册 */
        mRegisterButton = (Button) root.findViewById(Gaore_R.id.gaore_account_login_reg);
        mRegisterButton.setOnClickListener(this);

        /* 帐号列表 */
        mLoginMore = (ImageView) root.findViewById(Gaore_R.id.gaore_account_login_more);
        mLoginMore.setOnClickListener(this);

        /* 忘记密码 */
        mForgetPassword = (TextView) root.findViewById(Gaore_R.id.gaore_login_forget_password);
        mForgetPassword.setOnClickListener(this);

        /* popwindow需要的参数 */
        mLayout = (LinearLayout) root.findViewById(Gaore_R.id.gaore_account_layout);

        /* 获取遥控器，用于播放动画 */
        mImageRemote = (ImageView) root.findViewById(Gaore_R.id.gaore_login_remote);

        /* 给progressbar赋值 */
        mLoginProgress = root.findViewById(Gaore_R.id.gaore_login_progress);
        mLoginProgress.setOnClickListener(this);
        // The progress overlay starts hidden and is itself clickable so a tap can stop the
        // animation. While a login runs, that tap is ignored by the isLogining check in onClick.
        mLoginProgress.setVisibility(View.GONE);

        /* 标题 */
        dialogTitle = (TextView) root.findViewById(Gaore_R.id.gaore_dialog_title_bar_text);
        dialogTitle.setText(getContext().getResources().getText(Gaore_R.string.gaore_account_login_title));

        mAccount.setText(mAccountText);
        mPassword.setText(mPasswordText);

        /* 右边删除按钮 */
        mDeleteAccount = (ImageView) root.findViewById(Gaore_R.id.gaore_login_del_account);
        mDeleteAccount.setOnClickListener(this);
        mDeletePassword = (ImageView) root.findViewById(Gaore_R.id.gaore_login_del_password);
        mDeletePassword.setOnClickListener(this);

        // Records the password as first shown, so a later login can tell whether the field was
        // changed.
        mCurrPassword = mPassword.getText().toString();

        // Every focus change closes the history popup. The clear button appears only when the
        // field gains focus while holding text, and isAccountHasFocus keeps a late generated
        // account from overwriting what the user is typing.
        mAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                String str = mAccount.getText().toString();
                closePopWindow();
                if (hasFocus) {
                    if (str != null && !str.equals("")) {
                        mDeleteAccount.setVisibility(View.VISIBLE);
                    }
                    isAccountHasFocus = true;
                } else {

                    mDeleteAccount.setVisibility(View.GONE);
                    isAccountHasFocus = false;
                }
            }
        });

        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str = mPassword.getText().toString();
                closePopWindow();
                if (hasFocus) {
                    if (str != null && !str.equals("")) {
                        mDeletePassword.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDeletePassword.setVisibility(View.GONE);
                }
            }
        });

        // The checkbox is looked up only in the else branch, so in history mode no listener is
        // attached and its state does not change the password input type.
        if (mLoginInfoList != null && mLoginInfoList.size() >= 1) {
            root.findViewById(Gaore_R.id.gaore_forget_password_layout).setVisibility(View.INVISIBLE);
        } else {
            // Starts the background request before the checkbox is wired; the reply arrives later
            // in onGrRequestFinished.
            getRandomAccount(mContext);
            mCB_ShowPassWord = (CheckBox) root.findViewById(Gaore_R.id.gaore_cbox_showpwd);
            mCB_ShowPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        // Unchecking sets the raw input type 0x81 instead of the visible-password
                        // combination used when checked.
                        mPassword.setInputType(0x81);
                    }
                }
            });
            // Applies the checkbox's initial state once, because the listener fires only on later
            // changes.
            if (mCB_ShowPassWord.isChecked()) {
                mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        }

        // GAORE_LOGO_SHOW metadata equal to 1 hides the logo; any other value leaves it as laid
        // out.
        if (Util.getIntFromMateData(mContext, "GAORE_LOGO_SHOW") == 1) {

            mLogo.setVisibility(View.GONE);
        }
        setCanceledOnTouchOutside(false);
        Util.applyDialogCompat(this);
        Log.i(TAG, "onCreate");
    }

    /**
     * Replaces the shared history list by reference. Call it before the dialog is created, since
     * onCreate, clickLoginMore and the adapter all read this list.
     */
    public static void setList(List<LoginInfo> list) {
        mLoginInfoList = list;
    }

    /**
     * Takes effect only if called before onCreate, which passes the stored params to
     * setContentView.
     */
    public void setViewSize(ViewGroup.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
        Log.i(TAG, "setViewSize");

    }

    @Override
    public void onClick(View v) {
        if (isLogining)
            return;
        /* 点击登陆 */
        if (v == mLoginButton) {

            // Set before validation so a second tap during the checks is ignored. It is cleared
            // again below if the input is rejected, or later by mHandler.
            isLogining = true;
            String account = mAccount.getText().toString();
            String password = mPassword.getText().toString();
            closePopWindow();

            // Example: picking a history row loads "abc123" into both the field and mCurrPassword,
            // so logging in unchanged gives isInput false, while any edit gives true.
            if (mCurrPassword.equals(password)) {
                isInput = false;
            } else {
                isInput = true;
            }
            if (checkLoginInputText(account, password)) {
                mLoginProgress.setVisibility(View.VISIBLE);
                Animation loginAnim = AnimationUtils.loadAnimation(mContext,
                        Gaore_R.anim.gaore_login_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loginAnim.setInterpolator(lin);
                mImageRemote.startAnimation(loginAnim);
                // The handler must be registered before the login thread starts, because the
                // result is delivered through it, and mHandler unregisters it again.
                YJLoginControl.setmHandler(mHandler);
                YJLoginControl.getInstance().startLoginThread(mContext, account,
                        password, isInput);
            } else {
                isLogining = false;
            }
        } else if (v == mRegisterButton) {
            /* 点击注册 */
            YJRegisterControl.createRegisterDialog(mContext).show();
        } else if (v == mLoginProgress) {
            mImageRemote.clearAnimation();
            mLoginProgress.setVisibility(View.GONE);
        } else if (v == mLoginMore) {
            clickLoginMore();
        } else if (v == mForgetPassword) {
            Log.i(TAG, "wd_login_forget_password");
            YJForgetPwdControl.createForgetPwdDialog(mContext).show();
        } else if (v == mDeleteAccount) {
            // Clearing the account also empties the password field, while the password clear
            // button leaves the account untouched.
            mAccount.setText("");
            mPassword.setText("");
            mDeleteAccount.setVisibility(View.GONE);
        } else if (v == mDeletePassword) {
            mPassword.setText("");
            mDeletePassword.setVisibility(View.GONE);
        } else {
            Log.i(TAG, "onClick default");
        }
    }

    /**
     * Toggles the history popup and does nothing when there is no history. The first tap builds
     * the adapter, the list and a popup as wide as mLayout; later taps flip it through isShow.
     * Because closePopWindow sets mPop to null, the next tap builds a new popup around the
     * existing list view.
     */
    private void clickLoginMore() {
        /* 历史登录记录 */
        if (mLoginInfoList != null && mLoginInfoList.size() >= 1) {
            if (mPop == null) {
                if (mAdapter == null) {
                    mAdapter = new LoginHistoryAdapter();
                    mListView = new ListView(mContext);
                    mListView.setAdapter(mAdapter);
                }
                mPop = new PopupWindow(mListView, mLayout.getWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mPop.showAsDropDown(mLayout);
                isShow = true;
            } else if (isShow) {
                mPop.dismiss();
                isShow = false;
            } else if (!isShow) {
                mPop.showAsDropDown(mLayout);
                isShow = true;
            }
        }
    }

    /**
     * The account needs at least 4 characters and the password at least 6. For example, "abc"
     * fails with the account toast, and "abcd" with "12345" fails with the password toast; only
     * the first failing check shows a toast.
     */
    public boolean checkLoginInputText(String account, String password) {
        boolean isValid = false;
        if (account == null || account.length() < 4) {
            Toast.makeText(getContext(), Gaore_R.string.gaore_gaoreAcount_check,
                    Toast.LENGTH_SHORT).show();
        } else {
            if (password == null || password.length() < 6) {
                Toast.makeText(getContext(), Gaore_R.string.gaore_password_null,
                        Toast.LENGTH_SHORT).show();
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Null text is ignored. Before onCreate the value is only stored; afterwards it is also
     * written to the field.
     */
    public void setAccountText(String text) {
        if (text != null) {
            this.mAccountText = text;
            if (mAccount != null) {
                mAccount.setText(mAccountText);
            }
        }
    }

    /**
     * Same rule as setAccountText. Note that mCurrPassword is not updated here, so a value set
     * after onCreate counts as typed at login.
     */
    public void setPasswordText(String text) {
        if (text != null) {
            this.mPasswordText = text;
            if (mPassword != null) {
                mPassword.setText(mPasswordText);
            }
        }
    }

    /**
     * Overwritten on the next login click, which recomputes isInput from mCurrPassword.
     */
    public void setIsInput(boolean isdb) {
        isInput = isdb;
    }


    /**
     * 提示信息
     */
    private void dialog(Activity mActivity, String tips, int state) {
        YJTipDialogFragment dialog = new YJTipDialogFragment(tips, mTipHandler, state);
        dialog.show(mActivity.getFragmentManager(), "GrTipDialog");

    }

    /**
     * Closes the popup first, then the dialog, then clears the static instance so getInstance
     * builds a fresh dialog next time.
     */
    @Override
    public void dismiss() {
        closePopWindow();
        super.dismiss();
        instance = null;
    }

    /**
     * Dismisses only a popup that is showing, and drops it so the next tap builds a new one; a
     * hidden popup that still exists is kept.
     */
    private void closePopWindow() {
        if (isShow && mPop != null) {
            mPop.dismiss();
            mPop = null;
            isShow = false;

        }
    }

    /* 从后台随机获取一个系统分配的帐号和密码 */
    private void getRandomAccount(final Context context) {
        // Runs the request on the shared thread pool so the network call stays off the UI thread.
        // This dialog is passed as the callback and gets the result in onGrRequestFinished under
        // the FastRegResult class name.
        YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                YJLoginControl.getInstance().getRandomAccount(context, FastRegResult.class
                        .getName(), YJLoginDialog.this);

            }
        });
    }

    /**
     * 历史登录帐号列表的适配器
     */
    class LoginHistoryAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        /**
         * Reads mLoginInfoList.size() here; clickLoginMore creates the adapter only when the list
         * holds at least one entry.
         */
        public LoginHistoryAdapter() {
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Log.i(TAG, "mLoginInfoList size:" + mLoginInfoList.size());
        }

        @Override
        public int getCount() {
            // Reads the shared list on each call, so the row count follows whatever list setList
            // last stored.
            return mLoginInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through the Holder tag, labels the row with the entry's account, and
         * shows the tick image only when that name equals the current account text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.i(TAG, "getView position:" + position);
            Holder holder;
            final String name = mLoginInfoList.get(position).getU();
            final String password = mLoginInfoList.get(position).getP();
            if (convertView == null) {
                convertView = mInflater.inflate(
                        Gaore_R.layout.gaore_login_history_popup, null);
                holder = new Holder();
                holder.view = (TextView) convertView
                        .findViewById(Gaore_R.id.gaore_history_account);
                holder.image = (ImageView) convertView
                        .findViewById(Gaore_R.id.gaore_account_is_select);
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }
            if (holder != null) {
                // The row, its text and its image all take the position as their view id.
                convertView.setId(position);
                holder.setId(position);
                holder.view.setText(name);
                if (name.equals(mAccount.getText().toString())) {
                    holder.image.setVisibility(View.VISIBLE);
                } else {
                    holder.image.setVisibility(View.GONE);
                }
                // A tap fills both fields from the entry and stores the password in mCurrPassword,
                // so logging in unchanged sends isInput false. It then hides the popup and
                // refreshes the rows so the tick follows the new account.
                holder.view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mPop.dismiss();
                        mAccount.setText(name);
                        mPassword.setText(password);
                        mCurrPassword = password;
                        // mPop is dismissed but kept, so the next tap on the more button shows it
                        // again through the !isShow branch of clickLoginMore.
                        isShow = false;
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches the row's text and image views in the convertView tag so reused rows skip
         * findViewById.
         */
        class Holder {
            TextView view;
            ImageView image;

            void setId(int id) {
                view.setId(id);
                image.setId(id);
            }
        }

    }

    /**
     * Forwards a result code to the registration listener when one is set; here it is called only
     * with 0, after a generated account has been saved.
     */
    private void callRegisterListener(int result) {
        if (YJCallBackListener.mRegisterListener != null)
            YJCallBackListener.mRegisterListener.sendEmptyMessage(result);
    }


    /**
     * With GAORE_VERSION_TAG equal to 1, Back opens the platform exit dialog, and its success
     * callback ends the process. Otherwise the login listener receives -1. In both cases the key
     * event still goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Util.getIntFromMateData(mContext, "GAORE_VERSION_TAG") == 1) {
                YJPlatform.sharedInstance().grExit((Activity) mContext, new YJExitDiglogFragment.GrExitListener() {
                    @Override
                    public void exitSuccess(int grExit) {
                        System.exit(0);
                    }
                });
            } else {
                exitLogin();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitLogin() {
        if (YJCallBackListener.mOnLoginProcessListener != null) {
            YJCallBackListener.mOnLoginProcessListener.sendEmptyMessage(-1);
        }
    }


    @Override
    public void show() {
        super.show();
    }


    /**
     * Handles only the FastRegResult request. A null result shows a network toast, and a result
     * with an empty name is ignored, as is any result that arrives while the account field has
     * focus.
     */
    @Override
    public void onGrRequestFinished(String resultClass, Object result) {
        /* 处理从服务器端获取的快速注册信息 */
        if (resultClass.equals(FastRegResult.class.getName())) {
            FastRegResult mResult = (FastRegResult) result;
            if (mResult == null) {
                ToastUtils.toastShow(getContext(), "网络异常，请检查后重试！");
            } else if (mResult != null && !TextUtils.isEmpty(mResult.getUname())) {
                if (isAccountHasFocus) {// 用户正在输入帐号时不覆盖
                    return;
                }
                mFastResult = mResult;
                // 设置默认帐号和密码
                if (mAccount != null) {
                    mAccount.setText(mResult.getUname());
                }
                if (mPassword != null) {
                    mPassword.setText(mResult.getPwd());
                }
                if (mFastResult != null && mFastResult.getUname() != null) {
                    // When YJControlCenter reports isContinue, a progress dialog is created and
                    // handed to it, though this method does not show it; otherwise the flag is set
                    // back to true.
                    if (YJControlCenter.getInstance().isContinue()) {
                        mProgressdialog = new CustProgressDialog(getContext(), Gaore_R.style.gaore_LoginDialog,
                                getContext().getString(Gaore_R.string.gaore_is_logining));
                        YJControlCenter.getInstance().setmDialog(mProgressdialog);
                    } else {
                        YJControlCenter.getInstance().setContinue(true);
                    }
                    // The snapshot is taken only when both fields end up non-empty. It captures
                    // the static instance with the generated values filled in, then a toast tells
                    // the user and the registration listener receives 0.
                    if (mAccount != null && mPassword != null && mAccount.getText().toString() != null && mPassword.getText().toString() != null && !mAccount.getText().toString().equals("") && !mPassword.getText().toString().equals("")) {
                        ScreenUtils.saveBitmap(
                                mContext,
                                ScreenUtils.snapShotDialog(mContext, instance));
                        ToastUtils.toastShow(mContext, "系统将自动为你保存你的帐号和密码到相册里，请注意查看");
                        callRegisterListener(0);

                    }
                } else {
                    ToastUtils.toastShow(getContext(), "没有获得默认账号");
                }
            }
        }
    }
}
