/*
 * Serves as the single entry point a game calls for setup, login, payment, account switching and
 * opening SDK views, and keeps shared state in static fields of YJBaseInfo and YJCallBackListener.
 * inital has to succeed first, because it stores the app id, key and context that later network
 * calls read. login shows a progress dialog, then fetches a private key and the account history on
 * a pool thread. onGrRequestFinished receives that history and auto-login results, and mHandler
 * receives the result of a login with stored credentials. Every login outcome reaches the game as
 * a message code sent to the registered login listener.
 */
package com.selvora.gamesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.mobile.base.YJAppInfo;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.gamesdk.deeplink.floatlink.YJDeeplinkFloat;
import com.selvora.gamesdk.floatView.YJFloatView;
import com.selvora.gamesdk.fragmentdialog.YJTipDialogFragment;
import com.selvora.common.Log;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.sdk.net.context.ApplicationContext;
import com.selvora.sdk.net.model.CoinInfo;
import com.selvora.sdk.net.model.LoginInfo;
import com.selvora.gamesdk.net.service.LoginService;
import com.selvora.gamesdk.net.service.SystemService;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.sdk.net.utilss.StringHelper;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.gamesdk.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJTransferInfo;
import com.selvora.gamesdk.widget.view.YJFcmDialogFragment;

import java.util.HashMap;
import java.util.List;

/**
 * Singleton that is also the request callback for the history and auto-login requests it starts,
 * so results come back to this same instance.
 */
public class YJControlCenter implements  YJRequestCallback {
    private final static String TAG = "YJControlCenter";
	/**
	 * Created lazily on the first getInstance call and kept for the life of the process.
	 */
	private static YJControlCenter instance;

	private YJControlCenter(){}

    /**
     * The one dialog this class shows for login progress; setmDialog and login hand the previous
     * one to cancelDialog before a new one is used.
     */
    private Dialog mDialog;

	public boolean isContinue() {
		return isContinue;
	}

	public void setContinue(boolean isContinue) {
		this.isContinue = isContinue;
	}

	/**
	 * The previous dialog goes to CommonFunctionUtils.cancelDialog before it is replaced, so the
	 * old one is not left referenced.
	 */
	public void setmDialog(Dialog mDialog) {
        CommonFunctionUtils.cancelDialog(this.mDialog);
		this.mDialog = mDialog;
	}

    /**
     * Also clears isContinue, which starts true and is otherwise changed only through setContinue.
     */
    public void cancelDialog() {
        CommonFunctionUtils.cancelDialog(this.mDialog);
        isContinue = false;
    }

	public static YJControlCenter getInstance() {
		if( instance == null )
			instance = new YJControlCenter();
		return instance;
	}

	/**
	 * The flag lives in a static field of YJBaseInfo, so every reader of that field sees the same
	 * value.
	 */
	public boolean isRestartSwitchAccount() {
		return YJBaseInfo.gIsRestartWhenSwitchAccount;
	}

	public void setRestartSwitchAccount( boolean iIsRestart ) {
		YJBaseInfo.gIsRestartWhenSwitchAccount = iIsRestart;
	}

    /**
     * Set in login and read on the pool thread there to build the device id string.
     */
    private TelephonyManager mTeleManager = null;
    /**
	 * 确认是否登录
	 * @param iContext
	 * @return
	 */
	public boolean isLogin( final Context iContext ) {
        // Logged in means the stored account string is non-empty; the equals call needs
        // getStringKeyForValue to return a non-null string.
        if( ImageUtils.getStringKeyForValue(iContext, "gaore_account").equals("") ) {
            return false;
        }

		return true;
	}
    /**
     * 获取用户名
     * */
    public String getAccount(final Context ctx){
        String mValues = ImageUtils.getStringKeyForValue(ctx, "gaore_account");
        return mValues;
    }


	/**
	 * 获取游戏角色名
     * */
    public String getGameRoleName(final Context ctx){
        String game_role = ImageUtils.getStringKeyForValue(ctx, "game_role");
        return game_role;
    }

	/**
	 * 充值
	 * @param iContext
	 * @param needPayCoins
	 * @param desc
	 * @param serverId
	 * @param iListener
	 */
	public void pay( final Context iContext, final int needPayCoins, final String desc, String serverId, final YJCallBackListener.OnPayProcessListener iListener ) {
		// The exchange rate is fetched in the background only when none is cached; the pay dialog
		// is shown without waiting for it.
		if( ImageUtils.getCoinInfoFromSharePreferences(iContext).getExchange_rate() == null ) {
			getCoinRate(iContext);
		}
		if(!isLogin(iContext)) {
			Toast.makeText(iContext, Gaore_R.string.gaore_no_login, Toast.LENGTH_SHORT).show();
			return;
		}

		// A null listener keeps the pay listener registered earlier.
		if(iListener != null) {
			YJCallBackListener.mOnPayProcessListener = iListener;
		}
		if(iContext == null) {
			return;
		}
        if(TextUtils.isEmpty(serverId)){serverId="1";}
        // A negative coin count is sent as 0, e.g. -5 becomes 0, and an empty or null server id
        // has already become "1".
        int money = 0;
        if(needPayCoins >= 0){
            money = needPayCoins;
        }
		// Code 9001 tags the transfer info passed to YJPayControl.createPayDialog; the context
		// must be an Activity or the cast below throws.
		YJTransferInfo info = new YJTransferInfo( 9001 );
        info.addElement("productCount", money);
        info.addElement("payDescription", desc);
        info.addElement("payServerId", serverId);
        YJPayControl.createPayDialog((Activity) iContext, iListener, info).show();
	}

	/**
     * 充值
     * @param iContext
     * @param needPayCoins
     * @param desc
     * @param serverId
     * @param paid_amount
     * @param disCount
     * @param iListener
     */
    public void pay( final Context iContext, final int needPayCoins, final String desc, String serverId,String paid_amount,String disCount, final YJCallBackListener.OnPayProcessListener iListener ) {
        if( ImageUtils.getCoinInfoFromSharePreferences(iContext).getExchange_rate() == null ) {
            getCoinRate(iContext);
        }
        if(!isLogin(iContext)) {
            Toast.makeText(iContext, Gaore_R.string.gaore_no_login, Toast.LENGTH_SHORT).show();
            return;
        }

        if(iListener != null) {
            YJCallBackListener.mOnPayProcessListener = iListener;
        }
        if(iContext == null) {
            return;
        }
        if(TextUtils.isEmpty(serverId)){serverId="1";}
        int money = 0;
        if(needPayCoins >= 0){
            money = needPayCoins;
        }
        YJTransferInfo info = new YJTransferInfo( 9001 );
        info.addElement("productCount", money);
        info.addElement("payDescription", desc);
        info.addElement("payServerId", serverId);
        // Paid amount and discount are added exactly as given, with no check or default; this is
        // the only difference from the other pay overload.
        info.addElement("payPaidAmount", paid_amount);
        info.addElement("payDiscount", disCount);
        YJPayControl.createPayDialog((Activity) iContext, iListener, info).show();
    }

	private boolean isContinue = true;

	/**
	 * 退出平台
	 * @param iListener
	 */
	public void setOnExitPlatform( final YJCallBackListener.OnExitPlatformListener iListener ) {
		// A null listener leaves the registered exit listener unchanged.
		if(iListener != null) {
			YJCallBackListener.mExitPlatformListener = iListener;
		}
	}

	/**
	 * 平台初始化
	 * @param iAppInfo
	 * @return
	 */
	public int inital( final YJAppInfo iAppInfo ) {
		// Returns -5 if the app info, context, app id or key is null, and 0 otherwise.
		if( iAppInfo == null ) {
			return -5;
		}

		if( iAppInfo.getCtx() == null ) {
			return -5;
		}

		if( iAppInfo.getAppId() == null ) {
			return -5;
		}

		if( iAppInfo.getAppKey() == null ) {
			return -5;
		}

		// These statics are read by later calls such as login and getCoinRate; clearing the
		// session makes getUserID and getSessionId return null until a new session object is set.
		YJBaseInfo.gAppId = iAppInfo.getAppId();
		YJBaseInfo.gAppKey = iAppInfo.getAppKey();
		YJBaseInfo.gContext = iAppInfo.getCtx();

		YJBaseInfo.gSessionObj = null;

		// Resources are set up before any later code uses them; the getApp call runs on a pool
		// thread, so inital does not wait for it.
		Gaore_R.init( iAppInfo.getCtx() );
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				MobilePlatformApplication.getApp();
			}
		});

		// When the stored upload flag is true, the info upload starts right away.
		if (ImageUtils.getStringKeyForBoolValue(iAppInfo.getCtx(), "gaore_is_upload")) {
            YJLoginControl.getInstance().upLoadInfo(iAppInfo.getCtx());
		}

        // 0 only means all four null checks passed; it does not wait for the pool task above.
        return 0;
	}

	/**
	 * 设置横竖屏
	 * @param iType
	 */
	public void setScreenOrientation( final int iType ) {
		// Any code other than 0, 1 or 2 falls back to sensor orientation, e.g. 7 gives the same
		// result as 2.
		switch( iType ) {
			case 0:		// 竖屏
                YJBaseInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;

			case 1:		// 横屏
                YJBaseInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;

            case 2:		// 随传感器
                YJBaseInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;

			default:	// 默认随传感器
                YJBaseInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
				break;
		}
	}

	/**
	 * 登录
	 * @param iContext
	 * @param isControlCenter
	 * @param account
     */
	public void login( final Context iContext, boolean isControlCenter, String account) {
        // The float view and any held dialog are cleared before a new attempt, and mContext is
        // updated because the callbacks below read it rather than the argument.
        YJFloatView.getInstance().onDestroyFloatView();
        mTeleManager = (TelephonyManager) iContext.getSystemService(Context.TELEPHONY_SERVICE);
        mContext = iContext;

        CommonFunctionUtils.cancelDialog(mDialog);

        // A nonzero update state ends login here with no dialog and no listener message.
        if (ImageUtils.getIntKeyForValue(iContext, "gaore_sdkversion_update_state") != 0) {
            return;
        }

        try {
            // The progress dialog stays up until onGrRequestFinished or a failed fetch cancels it.
            mDialog = new CustProgressDialog(iContext, Gaore_R.style.gaore_LoginDialog, mContext.getString(Gaore_R.string.gaore_is_checking ));
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.i(TAG, "login: getHistoryAccount dialog onDismiss listener");
                }
            });
            mDialog.show();
        /*异步真正登录*/
            getCoinRate(iContext);
            // The private key is fetched and installed into the shared context before the history
            // request is sent. Any exception ends the attempt: the dialog is closed and the login
            // listener gets 1, and onGrRequestFinished is never called.
            YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String privateKey = SystemService.getInstance().getPrivateKey(YJBaseInfo.gAppId);

                        ApplicationContext.shareContext().constructPrivateKey(privateKey);

                        // The Android id and the telephony device id are joined with a hyphen,
                        // e.g. "abc" and "123" give "abc-123", and the result becomes the shared
                        // context UDID.
                        String  android_id = Settings.System.getString(iContext.getContentResolver(), Settings.System.ANDROID_ID)+"-"+mTeleManager.getDeviceId();
                        ApplicationContext.shareContext().UDID = android_id;
                        HashMap<String, String> pms = new HashMap<String, String>();
                        // The history request always names server 1, whatever server the game
                        // uses.
                        pms.put("server_id", "1");
                        pms.put("appid",YJBaseInfo.gAppId);
                        pms.put("agent_id", CommonFunctionUtils.getAgentId(mContext));
                        pms.put("placeid", CommonFunctionUtils.getSiteId(mContext));
                        String   platformType = ImageUtils.getStringKeyForValue(iContext, "GAORE_CHANNELID");

                        // The result returns through onGrRequestFinished, tagged with the List
                        // class name.
                        mLoginService.getHistoryAccount(YJBaseInfo.gAppId, pms,platformType, List.class.getName(), YJControlCenter.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // This catch runs on the pool thread, so the dialog cancel and the
                        // listener message are posted to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                CommonFunctionUtils.cancelDialog(mDialog);
                                if (YJCallBackListener.mOnLoginProcessListener != null) {
                                    YJCallBackListener.mOnLoginProcessListener.sendEmptyMessage(1);
                                }
                            }
                        });
                        return;
                    }
                }
            });
        } catch ( Exception e ) {
            // Only failures while building or showing the dialog or submitting the task land here;
            // they end login without any listener message.
            e.printStackTrace();
            return;
        }
    }

	/**
	 * 获取充值比率
	 * @param iContext
	 */
	public void getCoinRate( final Context iContext ) {
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (this) {
					boolean isSuccess = false;

					// Up to three attempts; a null result or a ret other than 1 returns at once
					// without saving, and only an exception leads to another try. On success the
					// coin info is saved to preferences, where pay looks for an exchange rate.
					for( int i = 0; i < 3; ++i ) {
						if( isSuccess ) {
							break;
						}

						try {
							CoinInfo coinInfoObj = SystemService.getInstance().getGameCoinInfo(
									YJBaseInfo.gAppId);
							if (coinInfoObj == null) {
								return;
							}

							if (coinInfoObj.getRet() != 1) {
								return;
							}

							ImageUtils.setCoinInfoToSharePreferences(iContext, coinInfoObj);
							isSuccess = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	/**
	 * 注销账号
	 * @param iContext
	 * @param iListener
	 */
	public void logout( final Context iContext, final YJCallBackListener.OnCallbackListener iListener ) {
        // Auto-login is turned off before the logout thread starts, so isAutoLogin reads false
        // from here on.
        ImageUtils.setSharePreferences(iContext, "gaore_is_auto_login", false);
        if(iListener != null) {
            YJCallBackListener.mLogoutListener = iListener;
        }
        YJLoginControl.getInstance().startLogoutThread(iContext);
	}

	/**
	 * 修改密码
	 * @param iContext
	 * @param iUsername
	 * @param iOldPassword
	 * @param iNewPassword
	 * @param iListener
	 */
	public void changePassword( final Context iContext, final String iUsername, final String iOldPassword,
								final String iNewPassword, final YJCallBackListener.OnCallbackListener iListener ) {
		// A null listener keeps the earlier one; the work itself runs on YJLoginControl's thread.
		if(iListener != null) {
			YJCallBackListener.mChangePasswordListener = iListener;
		}

        YJLoginControl.getInstance().startChangePasswordThread(iContext, iUsername, iOldPassword, iNewPassword);
	}

	/**
	 * 切换账号(异步)
	 * @param iContext
	 * @param iListener
	 */
	public void switchAccount(final Context iContext, final YJCallBackListener.OnLoginProcessListener iListener) {
        // Registering first means the next login result goes to this listener.
        if(iListener != null) {
            YJCallBackListener.mOnLoginProcessListener = iListener;
        }
        ImageUtils.setSharePreferences(iContext, "gaore_is_auto_login", false);

        // With the restart flag set, the app's launch activity is started with CLEAR_TOP and login
        // is not called, and the context must be an Activity; otherwise login runs again in place.
        if( isRestartSwitchAccount() ) {
            Activity cur = (Activity)iContext;
            Intent i = cur.getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(cur.getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            iContext.startActivity(i);
        } else {
            login(iContext, false, "");
        }
	}

	/**
	 * 跳转注册界面
	 * @param iContext
	 */
	public void register( final Context iContext ) {
		// Opens the center view with code 100; the BBS, web and forgot-password methods below
		// differ only in the code passed (200, 500, 604).
		YJChangeCenterView.toShowView(iContext, -1, 100, null);
	}

	/**
	 * 是否直接登录
	 * @param iContext
	 * @return
     */
	public boolean isAutoLogin(final Context iContext){
        // Reads the flag that logout and switchAccount set to false.
        return ImageUtils.getStringKeyForBoolValue(iContext, "gaore_is_auto_login");
	}

	/**
	 * 跳转到论坛
	 * @param iContext
	 */
	public void enterAppBBS( final Context iContext ) {
		YJChangeCenterView.toShowView(iContext, -1, 200, null);
	}

	/**
	 * 跳转到网页
	 * @param iContext
	 */
	public void enterAppWeb( final Context iContext ) {
		YJChangeCenterView.toShowView(iContext, -1, 500, null);
	}

	/**
	 * 跳转到找回密码界面
	 * @param iContext
     */
	public void enterForgetPwdCenter(final Context iContext) {
		YJChangeCenterView.toShowView(iContext, -1, 604, null);
	}

	/**
	 * 推广界面未开放，始终返回-1
	 * @param iContext
     */
	public int enterAppPromotion(final Context iContext) {
		return -1;
	}

	public void setDebugMode(Context iContext) {
        // Debug logging is turned on only when the device is not detected as an emulator.
        if( !CommonFunctionUtils.isEmulator(iContext) ) {
            Log.setDebugMode();
        }
	}

    public void uploadGameInfo(final String iAppServerID) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    // Reads the user name from the current session, so a session object from a
                    // completed login must exist.
                    YJLoginControl.getInstance().startUploadInfo(YJBaseInfo.gSessionObj.getUname(), iAppServerID);
                }
            }
        }).start();
    }

    /**
     * 自动登录
     * @param iContext
     * @param iUserName
     * @param iPassWord
     * @param iIsInput
     */
    public void autoLogin(final Context iContext, final String iUserName, final String iPassWord, final boolean iIsInput) {
        // Reuses the held dialog if there is one, and dismissing it steps the center view back;
        // the result arrives in onGrRequestFinished tagged "int".
        if( mDialog != null ) {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.i(TAG, "autoLogin: autoLogin dialog onDismiss listener");
                    YJChangeCenterView.back(iContext);
                }
            });
            mDialog.show();
        }
        YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                YJLoginControl.getInstance().startAutoLogin(iContext, iUserName, iPassWord, iIsInput, "int", YJControlCenter.this);
            }
        });
    }

    /**
	 * 获取session_id
	 * @return
	 */
	public String getSessionId( final Context iContext ) {
		// Null when no account is stored or no session object exists.
		if( !isLogin(iContext) ) {
			return null;
		}

		if( YJBaseInfo.gSessionObj == null ) {
			return null;
		}

		return YJBaseInfo.gSessionObj.getSessionid();
	}

	/**
	 * 获取用户ID
	 * @return
	 */
	public String getUserID() {
		// Unlike getSessionId, this checks only the session object, not the stored account.
		if( YJBaseInfo.gSessionObj == null ) {
			return null;
		}

		return YJBaseInfo.gSessionObj.getUid();
	}

	public String getVersion() {
		// The same fixed string is returned on every call.
		return "1.0";
	}
	
	/**
	 * 设置用户注册回调
	 * @param iListener
	 */
	public void setRegisterListener(final YJCallBackListener.OnCallbackListener iListener) {
		// A null listener leaves the registered one unchanged.
		if(iListener != null) {
			YJCallBackListener.mRegisterListener = iListener;
		}
	}

    /**
     * 注册成功，自动登录
     */
    private Context mContext;
	/**
	 * Uses mContext from the last login call, not iContext, so login must have run first.
	 */
	public void registerSuccess(final Context iContext, final String iUserName, final String iPassWord, final boolean iIsInput) {
        autoLogin(mContext, iUserName, iPassWord, iIsInput);
	}





    /**
     * Created with the instance and reused for every history request.
     */
    private LoginService mLoginService = new LoginService();
	@Override
    public void onGrRequestFinished(String sign, Object result) {
	    // The tag says which request finished: the List class name for account history, "int" for
	    // auto-login.
	    if(sign.equals(List.class.getName())){
            CommonFunctionUtils.cancelDialog(mDialog);
            Handler postHandler;
            postHandler = new Handler(Looper.getMainLooper());
            final List<LoginInfo> list= (List<LoginInfo>) result;
            // The last login entry is picked from the list, and then one of three paths follows.
            final LoginInfo loginInfoObj = YJLoginControl.getLastLoginInfo(mContext,list);
            // When the stored login flag is set, the saved account and password go to a login
            // thread whose result reaches mHandler, and no login dialog is shown.
            if(ImageUtils.getStringKeyForBoolValue(mContext, "gaore_login")){
                YJLoginControl.setmHandler(mHandler);
                YJLoginControl.getInstance().startLoginThread(mContext,
                        ImageUtils.getStringKeyForValue(mContext, "gaore_account"),
                        ImageUtils.getStringKeyForValue(mContext, "gaore_password"),
                        true);
            }else if(loginInfoObj != null && !StringHelper.isBlank(loginInfoObj.getU()) ){
                // An entry with a non-blank user name opens the login dialog with the list, and
                // otherwise it opens with no list and the last flag true; both paths check the
                // update state again on the main thread first.
                postHandler.post(new Runnable(){
                    @Override
                    public void run() {
                        //如果当前状态为0  正常登录
                        if (ImageUtils.getIntKeyForValue(mContext, "gaore_sdkversion_update_state") == 0) {
                            YJLoginControl.createLoginDialog(mContext, list, false).show();
                        }
                    }
                });
            }else{
                Log.i(TAG, "login: 自动登录,但未获取用户名");
                postHandler.post(new Runnable(){
                    @Override
                    public void run() {
                        //如果当前状态为0  正常登录
                        if (ImageUtils.getIntKeyForValue(mContext, "gaore_sdkversion_update_state") == 0) {
                            YJLoginControl.createLoginDialog(mContext, null, true).show();
                        }
                    }
                });
            }
        } else if(sign.equals("int")) {
            CommonFunctionUtils.cancelDialog(mDialog);
            // The result must be a boxed Integer; it is forwarded unchanged to the login listener.
            int resultCode = (Integer) result;
            try {

                // When check_verified is 1 and fcm is not "1", the tip dialog is shown; any
                // exception, such as a null session, is logged and the code is still sent.
                if (YJBaseInfo.gSessionObj.getCheck_verified() == 1) {
                    if (!YJBaseInfo.gSessionObj.getFcm().equals("1")) {
                        dialog((Activity) mContext, "按照国家的相关规则，请登记您的真实信息", 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(YJCallBackListener.mOnLoginProcessListener != null){
                YJCallBackListener.mOnLoginProcessListener.sendEmptyMessage(resultCode);
            }else{
                Log.i(TAG, "YJCallBackListener.mOnLoginProcessListener = null");
            }
        }
	}
	/**
	 * A Handler built with no looper argument binds to the looper of the thread that first calls
	 * getInstance, so that thread needs one. Only what -95 maps to 0 and runs the same
	 * verification check as above; every other value reports 1.
	 */
	private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        	int resultCode = 1;
			switch (msg.what) {
                case -95:
                    try {
                        if (YJBaseInfo.gSessionObj.getCheck_verified() == 1) {
                            if (!YJBaseInfo.gSessionObj.getFcm().equals("1")) {
                                dialog( (Activity)mContext, "按照国家的相关规则，请登记您的真实信息", 1 );
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    resultCode = 0;
                    break;
        	}
        	// Clears itself from YJLoginControl before the listener is notified.
        	YJLoginControl.setmHandler(null);
			if(YJCallBackListener.mOnLoginProcessListener != null){
				YJCallBackListener.mOnLoginProcessListener.sendEmptyMessage(resultCode);
			}
        }
    };

    private void dialog(Activity act, String msg, int type) {
        // mTipHandler receives the user's choice from this tip dialog.
        YJTipDialogFragment tipDialog = new YJTipDialogFragment(msg, mTipHandler, type);
        tipDialog.show(act.getFragmentManager(), "GrTipDialog");
    }

    private Handler mTipHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10020: // 选择“确定登记真实资料”
                    int os = Util.getIntFromMateData(mContext, "GAORE_VERSION_TAG");
                    // Metadata value 1 opens the fcm dialog fragment directly; any other value
                    // sets three preferences and opens the center view with code 600.
                    if (os == 1) {
                        YJFcmDialogFragment fcm = new YJFcmDialogFragment();
                        fcm.show(((Activity) mContext).getFragmentManager(), "fcmDialog");
                    } else {
                        ImageUtils.setSharePreferences(mContext, "gaore_jump_fcm", true);
                        ImageUtils.setSharePreferences(mContext, "gaore_is_show_centerview", true);

                        YJChangeCenterView.toShowView(mContext, -1, 600, null);
                        ImageUtils.setSharePreferences(mContext, "gaore_personcenter_radiobutton_number", 10009);
                    }
                    break;
            }
        }

    };


    /**
     * 1800000 ms is 30 minutes between showing and removing the deeplink float.
     */
    private int showDeeplinkFloatTime = 1800000;

    public void setDeeplink(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            Log.i("grDeeplink", uri.toString() + ":" + uri.getHost());
            int buffer;
            int type;
            try {
                // Both os and type must parse as integers; a missing or non-numeric one lands in
                // the catch and nothing is scheduled.
                buffer = Integer.valueOf(uri.getQueryParameter("os"));
                type = Integer.valueOf(uri.getQueryParameter("type"));
                Log.i("grDeeplink", "dispatchUri" + "buffer:" + buffer + "type:" + type);
                // Only os=1 with type=1 schedules the float, shown after 1 s and removed at the
                // delay above, 30 minutes.
                if (buffer == 1 && type == 1) {
                    popupHandler.sendEmptyMessageDelayed(0, 1000);
                    popupHandler.sendEmptyMessageDelayed(1, showDeeplinkFloatTime);
                }
            } catch (Exception e) {
                Log.e(TAG, "Uri Parse Error");
            }
        }
    }

    /**
     * What 0 creates the float on YJBaseInfo.gContext, which must be an Activity; what 1 removes
     * it.
     */
    private Handler popupHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                YJDeeplinkFloat.getInstance().createFloat((Activity) YJBaseInfo.gContext);
            } else if (msg.what == 1) {
                YJDeeplinkFloat.getInstance().destroyLinkFloat();
            }
        }
    };

}
