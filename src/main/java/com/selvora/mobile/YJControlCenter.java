/*
 * Acts as the single entry point a game calls for login, payment, logout, password change and
 * opening SDK screens, through one shared instance created lazily by getInstance. inital must run
 * first: it copies the app id, key, context and channel into the shared YJBaseInfo record that
 * later methods read. login works on a pool thread to set up the private key and device id, then
 * asks LoginService for account history. The reply arrives in onGrRequestFinished with flag
 * "login", which starts auto-login, shows an account picker or shows a new-user dialog. Auto-login
 * results come back through the "int" flag or through mHandler, and both forward a result code to
 * the registered login listener.
 */
package com.selvora.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJSDK;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.base.YJAppInfo;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.dialogfragment.YJTipDialogFragment;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.StringHelper;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJTransferInfo;
import com.selvora.mobile.widget.view.YJFcmDialogFragment;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.context.ApplicationContext;
import com.selvora.sdk.net.model.CoinInfo;
import com.selvora.sdk.net.model.LoginInfo;
import com.selvora.sdk.net.service.LoginService;
import com.selvora.sdk.net.service.SystemService;
import com.selvora.statistics.util.Util;

import java.util.HashMap;
import java.util.List;

/**
 * Implements GrRequestCallback so the login services can report back to this object, with a string
 * flag telling the kind of request.
 */
public class YJControlCenter implements GrRequestCallback{
	private static final String TAG = "YJControlCenter";
    /**
     * Set on the first getInstance call and never reset in this class, so every caller shares the
     * same dialog, context and services.
     */
    private static YJControlCenter instance = null;// 单利对象
    /**
     * Context from the latest login call, used later by onGrRequestFinished, mHandler, mTipHandler
     * and registerSuccess; the dialog paths cast it to Activity, so login must be given an
     * Activity.
     */
    private Context mContext;
    /**
     * Starts true and is cleared by cancelDialog; this class only reads and writes it through the
     * accessors, so callers decide what it controls.
     */
    private boolean isContinue = true;
    /**
     * The one progress dialog this class tracks; login and setmDialog cancel the earlier one
     * before replacing it, and the login callbacks cancel it when a reply arrives.
     */
    private Dialog mDialog;
    /**
     * Set in login and read on the pool thread there to build the device id.
     */
    private TelephonyManager mTeleManager = null;


    // is continue login or logout.

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    public void setmDialog(Dialog mDialog) {
        // Cancels the previously held dialog first so only one tracked dialog stays open.
        CommonFunctionUtils.cancelDialog(this.mDialog);
        this.mDialog = mDialog;
    }

    public void cancelDialog() {
        // Besides closing the dialog this clears isContinue, so a caller checking isContinue sees
        // the flow as stopped.
        CommonFunctionUtils.cancelDialog(mDialog);
        isContinue = false;
    }

    public static YJControlCenter getInstance() {
        if (instance == null) {
            instance = new YJControlCenter();
        }
        return instance;
    }

    /**
     * 构造方法
     */
    private YJControlCenter() {
    }


    /**
     * 登录成功后是否重启游戏
     *
     * @return
     */
    public boolean isRestartSwitchAccount() {
        return YJBaseInfo.get().gIsRestartWhenSwitchAccount;
    }

    /**
     * 设置该值，可以针对登录成功后决定是否重启游戏<br>
     * true:需要重启<br>
     * false:不需要重启<br>
     */
    public void setRestartSwitchAccount(boolean mIsRestartWhenSwitchAccount) {
        YJBaseInfo.get().gIsRestartWhenSwitchAccount = mIsRestartWhenSwitchAccount;
    }

    /**
     * 是否登录
     *
     * @return false:当前未登录<br>
     * true:当前已经登录
     */
    public boolean isLogin(Context context) {
        // Logged in means the SDK holds a user token whose user id is not 0; the context argument
        // plays no part.
        return YJSDK.getInstance().getUToken() != null
                && YJSDK.getInstance().getUToken().getUserID() != 0;
    }

    /**
     * 获取登录用户名
     *
     * @param ctx 上下文
     * @return 当前登录用户名
     */
    public String getAccount(Context ctx) {
        // Reads the account name saved in shared preferences; onGrRequestFinished reads the same
        // key when it starts auto-login.
        String account = ImageUtils.getStringKeyForValue(ctx, "gaore_account");
        return account;
    }

    /**
     * 获取角色名
     *
     * @param ctx 上下文
     * @return 当前游戏角色
     */
    public String getGameRoleName(Context ctx) {
        String account = ImageUtils.getStringKeyForValue(ctx, "game_role");
        return account;
    }

    /**
     * 用户进行支付<br>
     * 需要设置回调
     *
     * @param ctx            上下文
     * @param needPayCoins   需要的sdk金豆
     * @param payDescription 描述 (可为null或空)
     * @param payServerId    需要支付的服务器Id(可为"")
     * @param l              监听事件
     * @return 0:正常执行<br>
     * -181:未登录<br>
     * -5:参数错误
     */
    public int payForCoin(final Context ctx, int needPayCoins,
                          String payDescription, String payServerId,
                          YJCallBackListener.OnPayProcessListener l) {
        int code = 0;
        // Cached coin info from shared preferences; with no exchange rate yet, getCoinRate starts
        // a background fetch and this call goes on without waiting.
        CoinInfo coinInfo = ImageUtils.getCoinInfoFromSharePreferences(ctx);
        if (coinInfo.getExchange_rate() == null) {
            getCoinRate(ctx);
        }
        // Not logged in: shows a toast and returns -181 without opening the pay view or storing
        // the listener.
        if (!isLogin(ctx)) {
            Toast toast = Toast.makeText(ctx, "未登录", Toast.LENGTH_SHORT);
            toast.show();
            code = -181;
        } else {
            // A null listener keeps whatever listener an earlier call registered.
            if (l != null) {
                YJCallBackListener.mOnPayProcessListener = l;
            }
            if (ctx == null) {
                code = -5;
            } else {
                // An empty or null server id becomes "1", and a negative coin count is clamped, so
                // -5 coins is sent as 0.
                if (TextUtils.isEmpty(payServerId)) {
                    payServerId = "1";
                }
                if (needPayCoins < 0) {
                    needPayCoins = 0;
                }
                // Packs the request under view code 9001 for YJChangeCenterView; the int returned
                // here reflects only the login and argument checks, not how the payment ends.
                YJTransferInfo info = new YJTransferInfo(
                        9001);
                info.addElement("productCount", needPayCoins);
                info.addElement("payDescription", payDescription);
                info.addElement("payServerId", payServerId);
                YJChangeCenterView.toShowView(ctx, -1,
                        9001, info);
            }
        }
        return code;
    }


    public void setOnExitPlatform(YJCallBackListener.OnExitPlatformListener l) {
        // Null is ignored, so an earlier exit listener stays registered.
        if (l != null) {
            YJCallBackListener.mExitPlatformListener = l;
        }
    }

    /**
     * 设置数据
     *
     * @param appInfo 设置应用数据信息
     * @return 0 数据正确 <br>
     * -5 参数错误 <br>
     */
    public int inital(final YJAppInfo appInfo) {
        int code = 0;
        // Returns -5 before changing any shared state when the app info, its context, app id or
        // key is null; the channel id may be null.
        if (appInfo == null || appInfo.getCtx() == null
                || appInfo.getAppId() == null || appInfo.getAppKey() == null) {
            return -5;
        }

        {

            YJBaseInfo.get().gAppId = appInfo.getAppId();
            YJBaseInfo.get().gAppKey = appInfo.getAppKey();
            YJBaseInfo.get().gContext = appInfo.getCtx();
            YJBaseInfo.get().gChannelId = appInfo.getChannelId();
            // Drops any session from an earlier run, so getUserID and getSessionId return null
            // until a new session is stored.
            YJBaseInfo.get().gSessionObj = null;
            // Resources are set up here, before login builds its dialog from ResContainer.style.
            ResContainer.init(appInfo.getCtx());
            // YJPlatformApplication.getApp runs on a pool thread, so inital returns without
            // waiting for it.
            YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

                @Override
                public void run() {
                    YJPlatformApplication.getApp();
                }
            });

            // When the stored upload flag is true, the info upload starts at once with the app's
            // context.
            if (ImageUtils.getStringKeyForBoolValue(appInfo.getCtx(),
                    "gaore_is_upload")) {
                YJLoginControl.getInstance().uploadInfo(appInfo.getCtx());
            }
        }
        return code;
    }

    public void setScreenOrientation(int mScreenOrientation) {
        // Maps 0 to portrait, 1 to landscape and any other value, 2 included, to sensor rotation,
        // then stores the ActivityInfo constant rather than the input.
        switch (mScreenOrientation) {
            case 0:
                mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case 1:
                mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case 2:
                mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
            default:
                mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
        }
        YJBaseInfo.get().screenOrientation = mScreenOrientation;
    }


    /**
     * 登录
     *
     * @param context 上下文
     */
    public void login(final Context context, boolean callback, String zcLogin) {
        // Removes the floating view before the login flow starts.
        YJFloatView.getInstance().onDestroyFloatView();
        // Kept in fields because the pool thread below and the later callbacks read them.
        mTeleManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        mContext = context;
        CommonFunctionUtils.cancelDialog(mDialog);
        {
            // Pool thread: loads the app's private key, builds the device id, then requests the
            // account history with flag "login", which returns through onGrRequestFinished.
            YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (mSystemService == null) {
                            mSystemService = new SystemService();
                        }
                        String privateKey = mSystemService
                                .getPrivateKey(YJBaseInfo.get().gAppId);
                        ApplicationContext.shareContext()
                                .constructPrivateKey(privateKey);
                        // UDID is the android_id setting and the telephony device id joined by a
                        // hyphen.
                        ApplicationContext.shareContext().UDID = Settings.System
                                .getString(context.getContentResolver(),
                                        "android_id")
                                + "-"
                                + mTeleManager.getDeviceId();
                        HashMap<String, String> queryMap = new HashMap<>();
                        // The history query always uses server_id "1".
                        queryMap.put("server_id", "1");
                        queryMap.put("appid", YJBaseInfo.get().gAppId);
                        queryMap.put("agent_id", CommonFunctionUtils.getAgentId(mContext));
                        queryMap.put("placeid",
                                CommonFunctionUtils.getSiteId(mContext));
                        // The stored platform type goes out as its decimal text, so 2 is sent as
                        // "2".
                        int platformType = ImageUtils.getIntKeyForValue(context, "gaore_login_platformType");
                        mLoginService.getHistoryAccount(YJBaseInfo.get().gAppId,
                                queryMap, platformType + "", "login",
                                YJControlCenter.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception in key setup or the request closes the dialog on the main
                        // thread and sends 1 to the login listener, the same code mHandler sends
                        // for any result other than -95.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                CommonFunctionUtils.cancelDialog(mDialog);
                                if (YJCallBackListener.mOnLoginProcessListener != null) {
                                    YJCallBackListener.mOnLoginProcessListener.sendEmptyMessage(1);
                                }
                            }
                        });
                    }
                }
            });
        }
        // 检测账号
        mDialog = new CustProgressDialog(context,
                ResContainer.style.yj_LoginDialog,
                "检测账号");
        // The progress dialog starts with an empty dismiss listener; autoLogin later replaces it
        // with one that navigates back.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        mDialog.show();
        // Coin info is refreshed on every login, alongside the history request.
        getCoinRate(context);
    }

    public void getCoinRate(final Context context) {
        // Each call starts its own thread that asks for the game coin info up to three times and
        // stops at the first reply whose ret is 1, saving it for payForCoin.
        new Thread(new Runnable() {

            @Override
            public void run() {
                synchronized (this) {
                    boolean flag = false;
                    int times = 0;
                    while (times < 3 && !flag) {
                        try {
                            CoinInfo info = SystemService.getInstance()
                                    .getGameCoinInfo(YJBaseInfo.get().gAppId);
                            // A null reply ends the attempts at once with nothing saved; a thrown
                            // exception uses up one attempt.
                            if (info == null) {
                                return;
                            }
                            if (info.getRet() == 1) {
                                Log.d(TAG, "CoinInfo:" + info);
                                ImageUtils.setCoinInfoToSharePreferences(
                                        context, info);
                                flag = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Counts every attempt; if ret is not 1 on all three tries, the cached
                        // coin info stays as it was.
                        times++;
                    }
                }
            }
        }

        ).start();
    }

    /**
     * 用户注销
     *
     * @param context
     * @param l
     */
    public void logout(Context context, YJCallBackListener.OnCallbackListener l) {
        if (l != null) {
            // Null keeps an earlier logout listener; the logout itself runs in YJLoginControl.
            YJCallBackListener.mLogoutListener = l;
        }
        YJLoginControl.getInstance().startLogoutThread(context);
    }

    /**
     * 用户修改密码操作
     *
     * @param context
     * @param username 账号
     * @param oldPwd   旧密码
     * @param newPwd   新密码
     * @param l        监听事件
     */
    public void changePassword(Context context, String username, String oldPwd,
                               String newPwd, YJCallBackListener.OnCallbackListener l) {
        if (l != null) {
            // The credentials go unchanged to YJLoginControl's change-password thread; nothing is
            // checked here.
            YJCallBackListener.mChangePasswordListener = l;
        }
        YJLoginControl.getInstance().startChangePasswordThread(context,
                username, oldPwd, newPwd);
    }

    /**
     * 注册
     *
     * @param context
     */
    public void register(Context context) {
        // Each screen method passes a view code and -1 to YJChangeCenterView.toShowView; register
        // uses 100 and registerbyphone uses 101.
        YJChangeCenterView.toShowView(context, -1,
                100, null);
    }

    public void registerbyphone(Context context) {
        YJChangeCenterView.toShowView(context, -1,
                101, null);
    }

    /**
     * 进入论坛
     *
     * @param context
     */
    public void enterAppBBS(Context context) {
        YJChangeCenterView.toShowView(context, -1,
                200, null);
    }

    /**
     * 进入个人中心
     *
     * @param context
     */
    public void enterPersonalCenter(Context context) {
        // Saves the selection value 10009 before showing view 600; mTipHandler writes the same
        // value when it shows view 600.
        ImageUtils.setSharePreferences(context, "gaore_personcenter_radiobutton_number", 10009);
        YJChangeCenterView.toShowView(context, -1,
                600, null);
    }

    /**
     * 进入忘记密码界面
     *
     * @param context
     */
    public void enterForgetPwdCenter(Context context) {
        YJChangeCenterView.toShowView(context, -1,
                604, null);

    }

    /**
     * 推广渠道界面
     *
     * @param context
     */
    public int enterAppPromotion(Context context) {
        return -1;
    }

    /**
     * 自动登录
     *
     * @param context
     * @param account    用户名
     * @param password   密码
     * @param isAutoFill 是否自动填充
     */
    public void autoLogin(final Context context, final String account,
                          final String password, final boolean isAutoFill) {
        // Reuses the tracked dialog if there is one: it is shown while the login runs, and
        // dismissing it makes YJChangeCenterView go back.
        if (mDialog != null) {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.i(TAG, "autoLogin: autoLogin dialog onDismiss listener");
                    YJChangeCenterView.back(context);
                }
            });
            mDialog.show();
        }
        // startAutoLogin gets this object as callback with flag "int", the flag that
        // onGrRequestFinished handles in its second branch.
        YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                YJLoginControl.getInstance().startAutoLogin(context, account,
                        password, isAutoFill, "int", YJControlCenter.this);
            }
        });
    }

    /**
     * 获取sessionid
     * @param context 上下文
     * @return 当前使用的sessionid
     * */
    public String getSessionId(Context context) {
        // Returns null unless the token check passes and a session is stored.
        if (isLogin(context) && YJBaseInfo.get().gSessionObj != null) {
            return YJBaseInfo.get().gSessionObj.getSessionid();
        }
        return null;
    }

    /**
     * 获取UserId
     *
     * @return 当前登录用户ID
     */
    public String getUserID() {
        String userId = null;
        // Unlike getSessionId this needs only a stored session, not a token with a non-zero user
        // id.
        if (YJBaseInfo.get().gSessionObj != null) {
            userId = YJBaseInfo.get().gSessionObj.getUid();
        }
        return userId;
    }

    /**
     * 获取SDK版本号
     *
     * @return String 版本号
     */
    public String getVersion() {
        // The result of YJBaseInfo.get is discarded; the version is always the fixed string "1.0".
        YJBaseInfo.get();
        String version = "1.0";
        return version;
    }

    /**
     * 注册成功第一时间登录成功返回数据
     *
     * @param l
     */
    public void setRegisterListener(YJCallBackListener.OnCallbackListener l) {
        if (l != null) {
            YJCallBackListener.mRegisterListener = l;
        }
    }

    /**
     * Field initialisers run when the singleton is built, so login's null check finds
     * mSystemService already set.
     */
    private LoginService mLoginService = new LoginService();
    private SystemService mSystemService = new SystemService();

    public void registerSuccess(Context context, String account,
                                String password, boolean isAutoFill) {
        // Uses mContext from the last login call rather than the context passed in, so login must
        // have run first.
        autoLogin(mContext, account, password, isAutoFill);
    }

    /**
     * 登陆的HttpUrlConnection连接结果
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void onGrRequestFinished(final String flag, Object object) {
        // Only the "login" and "int" flags are handled; any other flag does nothing.
        if (flag.equals("login")) {
            CommonFunctionUtils.cancelDialog(mDialog);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // For "login" the object is the account history list, and getLastLoginInfo picks the
            // entry that decides which dialog is shown.
            final List<LoginInfo> list = (List<LoginInfo>) object;
            final LoginInfo ret = YJLoginControl.getLastLoginInfo(mContext, list);
            // Checks in order: a true stored auto-login flag wins, then a last entry with a
            // non-blank name shows the account picker, else the new-user dialog.
            if (ImageUtils.getStringKeyForBoolValue(mContext,
                    "gaore_login")) {
                // 自动登录
                YJLoginControl.setmHandler(mHandler);
                // mHandler is registered just before the login thread starts so its result reaches
                // it; mHandler unregisters itself once handled.
                YJLoginControl.getInstance().startLoginThread(mContext,
                        ImageUtils.getStringKeyForValue(mContext, "gaore_account"),
                        ImageUtils.getStringKeyForValue(mContext, "gaore_password"), true);
            } else if (null != ret
                    && !StringHelper.isBlank(ret.getU())) {
                // 选择账号登陆
                mainHandler.post(new Runnable() {
                    // Dialogs are built on the main looper; the picker gets the full list, while
                    // the new-user branch passes null and true.
                    @Override
                    public void run() {
                        YJLoginControl.createLoginDialog(mContext, list, false)
                                .show();
                    }
                });
            } else {
                // 新用户登陆
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        YJLoginControl.createLoginDialog(mContext, null, true)
                                .show();
                    }
                });
            }
        } else if (flag.equals("int")) {
            CommonFunctionUtils.cancelDialog(mDialog);
            // For "int" the object is the login result code, forwarded unchanged to the login
            // listener.
            int result = (int) object;
            {
                try {
                    // The real-name tip shows when the session has check_verified 1 and fcm other
                    // than "1"; a missing session or fcm throws, is caught, and the code is still
                    // forwarded.
                    if (YJBaseInfo.get().gSessionObj.getCheck_verified() == 1
                            && !YJBaseInfo.get().gSessionObj.getFcm().equals("1")) {
                        dialog((Activity) mContext, "按照国家的相关规则，请登记您的真实信息", 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (YJCallBackListener.mOnLoginProcessListener != null) {
                    YJCallBackListener.mOnLoginProcessListener.sendEmptyMessage(result);
                } else {
                    Log.d(TAG, "YJCallBackListener.mOnLoginProcessListener = null");
                }
            }
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the singleton; it takes
     * the result of the auto-login started in onGrRequestFinished.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int result = 1;
            // Message -95 counts as success: it may show the real-name tip and forwards 0, while
            // every other value forwards 1.
            switch (msg.what) {
                case -95:
                    try {
                        if (YJBaseInfo.get().gSessionObj.getCheck_verified() == 1
                                && !YJBaseInfo.get().gSessionObj.getFcm().equals("1")) {
                            dialog((Activity) mContext, "按照国家的相关规则，请登记您的真实信息", 1);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    result = 0;
                    break;

                default:
                    break;
            }

            // Clears the handler registered in onGrRequestFinished before notifying the listener.
            YJLoginControl.setmHandler(null);
            if (YJCallBackListener.mOnLoginProcessListener != null) {
                YJCallBackListener.mOnLoginProcessListener.sendEmptyMessage(result);
            }
        }


    };

    /**
     * 弹出实名注册界面
     *
     * @param act 弹出界面的活动界面
     */
    private void dialog(Activity act, String content, int type) {
        // Gives the fragment mTipHandler so its reply is handled there; it is shown on the
        // activity's framework FragmentManager.
        YJTipDialogFragment dialogFragmnet = new YJTipDialogFragment(content, mTipHandler, type);
        dialogFragmnet.show(act.getFragmentManager(), "GrTipDialog");
    }

    /**
     * 弹出认证后的操作Handler
     */
    private Handler mTipHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only message 10020 is handled; any other value is ignored.
                case 10020:
                    // The metadata int is compared as text, so only the value 1 takes the fragment
                    // path; any other value sets a preference flag and opens view 600 with
                    // selection 10009.
                    if (TextUtils.equals(
                            Util.getIntFromMateData(mContext,
                                    "GAORE_VERSION_TAG") + "", "1")) {

                        YJFcmDialogFragment fcmDialogFragment = new YJFcmDialogFragment();
                        fcmDialogFragment.show(((Activity) mContext)
                                .getFragmentManager(), "fcmDialog");
                    } else {
                        ImageUtils.setSharePreferences(mContext,
                                "gaore_jump_fcm", true);
                        YJChangeCenterView.toShowView(mContext, -1,
                                600, null);
                        ImageUtils.setSharePreferences(mContext,
                                "gaore_personcenter_radiobutton_number",
                                10009);
                    }
                    break;
            }
        }
    };
}
