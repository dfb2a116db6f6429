/*
 * Wraps YJSDK behind a single shared instance. initSDK stores the game's YJSDKCallBack, installs a
 * YJSDKListener that turns internal result codes into those callbacks, reads manifest metadata,
 * and asks the server in the background which login platform applies. The answer arrives in
 * onGrRequestFinished under flag "login" and sets mLoginPlatformFlag: "0" sends login, logout,
 * exit and extra data to the YJUser plugin, and "1" sends them to the own-platform notice and
 * login flow. Payment takes two server rounds, "order" and then "pay", and the "pay" reply picks a
 * pay dialog per GAORE_CHANNEL_KEY or falls back to YJPay. Lifecycle calls are forwarded unchanged
 * to YJSDK.
 */
package com.selvora.game.sdk.connect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJInitResult;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJPayResult;
import com.selvora.game.sdk.YJSDK;
import com.selvora.game.sdk.YJSDKListener;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.plugin.YJPay;
import com.selvora.game.sdk.plugin.YJUser;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.game.sdk.verify.YJToken;
import com.selvora.mobile.YJAPI;
import com.selvora.mobile.YJCallBackListener;
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.YJPayControl;
import com.selvora.mobile.YJPayVivoControl;
import com.selvora.mobile.YJPayXiaomiControl;
import com.selvora.mobile.YJPayYsdkControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.YJAppInfo;
import com.selvora.mobile.dialogfragment.YJExitDiglogFragment;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.mobile.gamenotice.YJShowGameNotice;
import com.selvora.mobile.service.YJAppInfoService;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.view.YJPayHuaweiDialogFragment;
import com.selvora.mobile.widget.view.YJPayOppoDialogFragment;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.KfAddress;
import com.selvora.sdk.net.service.GrBatteryReceiver;
import com.selvora.sdk.net.service.PayService;
import com.selvora.sdk.net.service.SystemService;
import com.selvora.statistics.YJManage;
import com.selvora.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class YJConnectSDK implements GrRequestCallback{

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static YJConnectSDK mInstance;
    /**
     * Set by initSDK. Every listener branch that reports to the game dereferences it, so initSDK
     * has to run before YJSDK delivers any result.
     */
    private static YJSDKCallBack mSDKCallBack;
    private Activity mActivity;
    /**
     * Upper bound checked against params.getPrice() when the "pay" reply arrives. A price of 20000
     * passes and 20001 stops with a toast.
     */
    private final int mMaxPrice = 20000;
    /**
     * Server reply meaning failure, checked for both the "login" and "pay" flags.
     */
    private final String FAILPLATFORM = "-1";
    @SuppressWarnings("unused")
	private final String THIRDPLATFORM = "0";
    @SuppressWarnings("unused")
	private final String GRPLATFORM = "1";
    
    /**
     * Starts as "0", so until the server answers, submitExtendData, sdkLogout and isSupportExit
     * take the plugin branch.
     */
    private String mLoginPlatformFlag  = "0";
    
    // 接口获取的平台标，0 ：第三方的登陆平台 ，1：自有平台
    private boolean isGetLoginType = false;
    /**
     * Set when sdkLogin runs before the platform flag is known. onGrRequestFinished replays the
     * login once and then clears it.
     */
    private boolean isLoginAfter = false;
    /**
     * These three are filled in setGameInfo. initSDK calls setGameInfo before getLoginType, so the
     * login-type request already sees agent and site ids.
     */
    private String mAgentId;
    private String mSiteId;
    private String mDeviceId;
    /**
     * These four are filled from the "order" reply and copied into params before doPay runs.
     */
    private String orderid = "";
    // 需要的参数
    private String ext = "";
    private String paid_amount = "";
    private String discount = "";

	/**
	 * Payment request of the latest sdkPay. The "order" and "pay" handlers read and modify this
	 * field, so a second sdkPay before the replies arrive replaces what they work on.
	 */
	private YJPayParams params;
	
	
	/**
	 * Returns the shared instance, creating it on first use.
	 */
	public static YJConnectSDK getInstance(){
		if(mInstance == null){
			mInstance = new YJConnectSDK();
		}
		return mInstance;
	}

    /**
     * 第一步
     */
	public void initSDK(final Activity activity, final YJSDKCallBack listener){

        // Cleared at every init. Only a successful onAuthResult sets it back to true.
        ImageUtils.setSharePreferences(activity, "GR_COM_PLATFORM_SUCCESS", false);
        // Each initSDK call registers a new battery receiver on the given activity.
        activity.registerReceiver(new GrBatteryReceiver(),
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // These checks only log and toast; initialization continues either way.
        if (YJSDK.getInstance().application == null){
            Log.e("don't have onAppCreate");
            ToastUtils.toastShow(activity, "请在application类接入onAppCreate方法并在manifest.xml中注册application");
        }
        if (YJSDK.getInstance().developInfo == null ||
                YJSDK.getInstance().domainInfo == null){
            Log.e("don't have onAppAttachBaseContext");
            ToastUtils.toastShow(activity, "请在application类接入onAppAttachBaseContext方法并在manifest.xml中注册application");
        }
        Log.e("application is already");
        setChildAt0Width(activity);
		YJAPI.getInstance().savePlatformType(activity);
        YJAPI.getInstance().printVersion();
		// Stored before the listener is installed, because the listener's branches read
		// mSDKCallBack when results come in.
		mSDKCallBack = listener;
		setCallBackListener(activity);

		// Must precede getLoginType, which sends mAgentId and mSiteId read here.
		setGameInfo(activity);
		new YJAppInfoService(activity).getAppInfoThread();

		// The reply comes back through onGrRequestFinished with flag "login".
		getLoginType(activity);
	}

	private void setChildAt0Width(final Activity activity) {
		// 等布局测量完成后再保存主视图宽度
		final View view = ((ViewGroup)activity.getWindow().getDecorView()).getChildAt(0);
		view.post(new Runnable() {
            @Override
            public void run() {
            	// Saved under "gaore_main_width" once measurement has taken place.
            	int viewWidth = view.getMeasuredWidth();
            	ImageUtils.setSharePreferences(activity, "gaore_main_width", viewWidth);
            }
        });
	}

	private void setGameInfo(Activity activity){
		YJAppInfo info = new YJAppInfo();
		info.setCtx(activity);
		// The ids are turned into strings by concatenation, so an int 123 becomes "123".
		info.setAppId(""+YJHttpUtils.getIntFromMateData(activity, "GAORE_GAME_ID"));
		info.setAppKey(YJHttpUtils.getStringFromMateData(activity,"GAORE_APP_KEY"));
		// A channel id read as 0 becomes "67". For example, 0 gives "67" and 12 gives "12".
		info.setChannelId(""+(YJHttpUtils.getIntFromMateData(activity, "GAORE_CHANNELID")==0?67:YJHttpUtils.getIntFromMateData(activity, "GAORE_CHANNELID")));
		YJControlCenter.getInstance().inital(info);
		// Only channels "67" and "1" fetch support contact details, on a pool thread so the caller
		// isn't blocked.
		if(info.getChannelId()!=null&&(info.getChannelId().equals("67")||info.getChannelId().equals("1"))){
			YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					try {
						KfAddress address = SystemService.getInstance().getKfAddress(
								""+YJHttpUtils.getIntFromMateData(activity, "GAORE_GAME_ID"),
								ImageUtils.getApplicationName(activity), "123456789", "", "", "");
						// With ret 1 the four values are stored. Any other ret leaves earlier
						// stored values as they were.
						if(address.getRet()==1){
							//得到客服地址phonenum，contact_url，state
							ImageUtils.setSharePreferences(activity,"gaore_kfaddress_phonenum",address.getPhonenum());
							ImageUtils.setSharePreferences(activity,"gaore_kfaddress_url",address.getContact_url());
							ImageUtils.setSharePreferences(activity,"gaore_kfqqaddress_url",address.getQq_url());
							ImageUtils.setSharePreferences(activity,"gaore_kfaddress_state",address.getState());
						}
					} catch (Exception e) {
						// Any exception, a null address included, resets the stored contact
						// details to empty strings and state 1.
						ImageUtils.setSharePreferences(activity,"gaore_kfaddress_phonenum","");
						ImageUtils.setSharePreferences(activity,"gaore_kfaddress_url","");
						ImageUtils.setSharePreferences(activity,"gaore_kfqqaddress_url","");
						ImageUtils.setSharePreferences(activity,"gaore_kfaddress_state",1);
					}

				}
			});

		}

		// Cached for the login JSON and the login-type request.
		mAgentId = CommonFunctionUtils.getAgentId(activity);
		mSiteId = CommonFunctionUtils.getSiteId(activity);
		mDeviceId = Util.getDeviceParams(activity);

    }


	private void getLoginType(final Activity activity){
		// Kept so onGrRequestFinished can reach an activity when the reply arrives.
		mActivity = activity;
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String versionName = YJHttpUtils.getStringFromMateData(activity, "GAORE_GAME_VERSION");
				// An empty version in the metadata is sent as "1.0.0".
				if(versionName.equals("")){
					versionName="1.0.0";
				}

				// Passes this object as callback with flag "login", so the reply is handled in
				// onGrRequestFinished.
				PayService.getInstance().getLoginPlatformFlag(
						""+YJHttpUtils.getIntFromMateData(activity, "GAORE_GAME_ID"),
						""+ImageUtils.getIntKeyForValue(activity,"gaore_login_platformType"),
						mAgentId, mSiteId,
						""+YJHttpUtils.getStringFromMateData(activity, "GAORE_CHANNEL_KEY"),
						versionName,"login",YJConnectSDK.this);
			}
		});
	}

	private void setCallBackListener(final Activity activity) {
		YJSDK.getInstance().setSDKListener(new YJSDKListener() {
			@Override
			public void onResult(int code, String msg) {
				// Code map: 1 → onInitResult(0); 10 → onPayResult(-62); 11 → onPayResult(-61); 33
				// and 34 are passed on unchanged; -81 → onLogoutResult and the flag is cleared; 2,
				// 5 and any other code are only logged.
				switch (code) {
				case 1:
					mSDKCallBack.onInitResult(0);// 初始化成功
					Log.i("onResult"+":"+"init success");

					break;
				case 2:
					Log.i("onResult"+":"+"init fail");
					break;
				case 5:
					Log.i("onResult"+":"+"login fail");
					break;
				case 10:
					// Code 10 is raised by mGaoReCallBackOnPayProcessListener when a pay dialog
					// finishes with 0, so a successful dialog payment reaches the game as -62.
					mSDKCallBack.onPayResult(-62);
					break;
				case 11:
					mSDKCallBack.onPayResult(-61);
					break;
				case 33:
					// Code 34 is sent by onGrRequestFinished when the server selects the own
					// platform.
					mSDKCallBack.onInitUserPluginResult(code);
					break;
				case 34:
					mSDKCallBack.onInitUserPluginResult(code);
					break;
				case -81:
					// Code -81 is sent by sdkLogout's own-platform path after the token is
					// cleared.
					mSDKCallBack.onLogoutResult(code);
					ImageUtils.setSharePreferences(activity, "GR_COM_PLATFORM_SUCCESS", false);
					break;
				default:
					Log.i("code :" +code);
					break;
				}
			}

			@Override
			public void onLoginResult(String result) {

			}

			// Success closes the dialog opened in sdkLogin and sets GR_COM_PLATFORM_SUCCESS.
			// initSDK, onLogout and a -81 result reset it to false.
			@Override
			public void onAuthResult(YJToken authResult) {
				// The success branch hides the dialog and reports on the calling thread. The
				// failure branch posts to the UI thread and shows the server's message when there
				// is one.
				if (authResult.isSuc()) {
					hideProgressDialog(activity);
					mSDKCallBack.onLoginResult(authResult);
					ImageUtils.setSharePreferences(activity, "GR_COM_PLATFORM_SUCCESS", true);

				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideProgressDialog(activity);
							Log.i("get Token fail !");
							if(authResult.getMsg()!=null){
								ToastUtils.toastShow(activity, authResult.getMsg());
							}
						}
					});
				}
			}

			@Override
			public void onPayResult(YJPayResult result) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}

			@Override
			public void onLogout() {
				// Runs on the UI thread. It reports -81 to the game and clears the
				// platform-success flag, just as the -81 code branch does.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.i("logout sdk inner");
                        mSDKCallBack.onLogoutResult(-81);
                        ImageUtils.setSharePreferences(activity, "GR_COM_PLATFORM_SUCCESS", false);
					}
				});
			}

            @Override
            public void onInitResult(YJInitResult result) {

            }
        });
	}

	public void sdkLogin(final Activity activity) {
		// The platform flag is unknown, so the request is remembered and the flag is fetched
		// again; the "login" reply replays sdkLogin.
		if (!isGetLoginType) {
			Log.i("getlogin type fail");
			isLoginAfter = true;
			getLoginType(activity);
		} //0为第三方登录
		  else if(mLoginPlatformFlag=="0"){
            // Plugin login is started on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YJUser.getInstance().login();
                }
            });
		}else{
			// Own platform: a game notice is shown first, then the login process runs. Its finish
			// callback with code 0 continues the login; other codes do nothing.
			YJShowGameNotice.getInstance().show(activity,new YJCallBackListener.OnLoginProcessListener() {
				
				@Override
				public void finishLoginProcess(int code) {
					switch (code) {
					case 0: {// 完成登录流程
						// The dialog stays open until onAuthResult hides it, on success or on
						// failure.
						showProgressDialog(activity, "正在登陆游戏服务器，请稍后");
						// Platform flag "1" marks this JSON as coming from the own-platform login.
						String gaoreParam = getGaoreLoginParam(
								YJBaseInfo.get().gSessionObj.getUname(),
								YJBaseInfo.get().gSessionObj.getSessionid(),
								mDeviceId, mAgentId, mSiteId, "1");
						YJSDK.getInstance().onLoginResult(gaoreParam,
								activity);
					}
						break;
					}

				}

                @Override
                public void finishLogoutProcess(int code) {
                    // The shared token is cleared field by field in place. YJSDK.onLogout then
                    // reaches the listener's onLogout, which reports -81 to the game.
                    if(YJSDK.getInstance().getUToken()!=null){
                        YJSDK.getInstance().getUToken().setExtension(null);
                        YJSDK.getInstance().getUToken().setSdkUserID(null);
                        YJSDK.getInstance().getUToken().setSdkUsername(null);
                        YJSDK.getInstance().getUToken().setSuc(false);
                        YJSDK.getInstance().getUToken().setToken(null);
                        YJSDK.getInstance().getUToken().setUserID(0);
                        YJSDK.getInstance().getUToken().setUsername(null);
                    }
                    YJSDK.getInstance().onLogout();
                }
            });
		}
	}
	/**
	 * Builds the own-platform login JSON, for example
	 * {"openid":"u1","sessionid":"s1","uuid":"d","agent_id":"a","site_id":"s","platflag":"1"}.
	 * Android's JSONObject.put drops a key whose value is null.
	 */
	private String getGaoreLoginParam(String userName, String sessionId,
			String deviceid, String u_id, String s_id, String gaoreFlag) {
		JSONObject ext = new JSONObject();
		try {
			ext.put("openid", userName);// 平台用户名
			ext.put("sessionid", sessionId);// 平台用户sessionid
			ext.put("uuid", deviceid);// 设备id
			ext.put("agent_id", u_id);// u_id
			ext.put("site_id", s_id);// s_id
			ext.put("platflag", gaoreFlag);//以传字符串"1"
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ext.toString();
		
	}

    /**
     * 第二步
     */
    public void sdkPay(Activity activity, YJPayParams params){
        // Kept in a field because the "order" and "pay" replies read and update it later.
        this.params = params;
        getOrderId(activity);
    }
	private void getOrderId(final Activity activity){
		mActivity = activity;
		// Closed by hideProgressDialog when the "order" reply arrives, whatever its content.
		showProgressDialog(mActivity, "正在获取订单号，请稍后...");
		
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				// The game version is sent as read from the metadata, without the "1.0.0" fallback
				// used in getLoginType and doPay.
				PayService.getInstance().getThirdOrderId(
						YJBaseInfo.get().gAppId, YJBaseInfo.get().gAppKey,
						YJBaseInfo.get().gChannelId,
						getThirdPayParam(activity),
						YJHttpUtils.getStringFromMateData(activity, "GAORE_GAME_VERSION"), "order", YJConnectSDK.this);
			}
		});
	}
	/**
	 * Builds the order JSON from the login token and params. Role level, price and extension
	 * become strings, so price 6 gives "6" and a null extension gives "null".
	 */
	private String getThirdPayParam(Activity activity){
		JSONObject ext = new JSONObject();
		
		try {
			// With no token, the NullPointerException thrown here is caught below, and "{}" is
			// returned.
			ext.put("openid", YJSDK.getInstance().getUToken().getSdkUserID());// 由渠道处登陆返回
			ext.put("uuid", Util.getDeviceParams(activity));// 设备id
			ext.put("userID", YJSDK.getInstance().getUToken().getUserID());// 用户id
			ext.put("roleName", params.getRoleName());// 登陆后传入的角色名
			ext.put("roleLevel", ""+params.getRoleLevel());// 登陆后传入的游戏角色等级
			ext.put("serverID", params.getServerId());// 登陆后传入的角色登陆的服务器id
			ext.put("money", ""+params.getPrice());// 由游戏传入
			ext.put("ext", ""+params.getExtension());// 由游戏传入
			ext.put("openkey",""+ImageUtils.getStringKeyForValue(activity, "YSDK_OPENKEY"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ext.toString();
	}
	/**
	 * One dialog at a time. While one is open, showProgressDialog does nothing, so the open dialog
	 * keeps its earlier message.
	 */
	private ProgressDialog loadingActivity = null;
	private void showProgressDialog(final Activity context,String title) {
		if (loadingActivity == null) {
			loadingActivity = new ProgressDialog(context);
			loadingActivity.setIndeterminate(true);
			// It cannot be cancelled by the user, so only hideProgressDialog closes it.
			loadingActivity.setCancelable(false);
			loadingActivity.setCanceledOnTouchOutside(false);
			loadingActivity.setMessage(title);
			loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {

				}
			});
			loadingActivity.show();
		}
	}
	
	/**
	 * The context is ignored. The field is reset to null so the next show builds a new dialog.
	 */
	private void hideProgressDialog(@SuppressWarnings("unused") Activity context) {
		if (loadingActivity != null) {
			loadingActivity.dismiss();
			loadingActivity = null;
		}
	}

	/**
	 * Second payment round. It runs on a pool thread and sends the user name and current platform
	 * flag, and the reply comes back with flag "pay".
	 */
	private void doPay(final Activity activity){
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String versionName = YJHttpUtils.getStringFromMateData(activity, "GAORE_GAME_VERSION");
				if(versionName.equals("")){
					versionName="1.0.0";
				}
				PayService.getInstance().getChargePlatformFlag(
						""+YJHttpUtils.getIntFromMateData(activity, "GAORE_GAME_ID"),
						""+ImageUtils.getIntKeyForValue(activity, "gaore_login_platformType"),
						YJSDK.getInstance().getUToken().getUsername(),
						CommonFunctionUtils.getAgentId(activity), CommonFunctionUtils.getSiteId(activity),
						""+YJHttpUtils.getStringFromMateData(activity, "GAORE_CHANNEL_KEY"),
						versionName,mLoginPlatformFlag,
						"pay", YJConnectSDK.this);
			}
		});
	}

    /**
     * 第三步
     */
	public void submitExtendData(Activity activity, YJUserExtraData extData){
		// The data type is only logged; types outside 1 to 5 log nothing here.
		switch (extData.getDataType()) {
		case 1:
			Log.i("proxy");
			break;
		case 2:
			Log.i("create role");
			break;
		case 3:
			Log.i("enter game");
			break;
		case 4:
			Log.i("leavel up");
			break;
		case 5:
			Log.i("exit");
			break;
		}
		Log.i("createroletime : " + extData.getRoleCreateTime());

		// Plugin platform passes the data to YJUser. Otherwise it is uploaded with the user id, or
		// "nologin" when there is no token.
		if(mLoginPlatformFlag.equals("0")){
            YJUser.getInstance().submitExtraData(extData);
        }else{
            SystemService.getInstance().upDataToServer(
                    extData.getDataType(),
                    ""+YJHttpUtils.getIntFromMateData(activity, "GAORE_GAME_ID"),
                    ""+ImageUtils.getIntKeyForValue(activity, "gaore_login_platformType"),
                    extData.getServerID(), extData.getServerName(),
                    YJSDK.getInstance().getUToken() == null ? "nologin" : ""
                            + YJSDK.getInstance().getUToken().getUserID(),
                    extData.getRoleID(), extData.getRoleName(), extData.getRoleLevel(),
                    extData.getMoneyNum());
        }
	}

	
	public void sdkExit(final Activity activity){
		Log.i("exit");
		// Own platform never supports plugin exit, so there the confirm dialog is used.
		if(isSupportExit()){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					YJUser.getInstance().exit();
				}
			});
		}else{
			new YJExitDiglogFragment(new YJExitDiglogFragment.GrExitListener() {

                @Override
                public void exitSuccess(@SuppressWarnings("unused") int resultCode) {
                	// After confirmation the float view is removed, the token is cleared in place,
                	// and the game gets onExit.
                	YJFloatView.getInstance().onDestroyFloatView();
                    if (YJSDK.getInstance().getUToken() != null) {
                        YJSDK.getInstance().getUToken().setExtension(null);
                        YJSDK.getInstance().getUToken().setSdkUserID(null);
                        YJSDK.getInstance().getUToken().setSdkUsername(null);
                        YJSDK.getInstance().getUToken().setSuc(false);
                        YJSDK.getInstance().getUToken().setToken(null);
                        YJSDK.getInstance().getUToken().setUserID(0);
                        YJSDK.getInstance().getUToken().setUsername(null);
                    }
                    mSDKCallBack.onExit();
                }
            }).show(activity.getFragmentManager(), "退出确认");
		}
	}
	
	public void sdkLogout(final Activity activity){
		Log.i("logout");
		// Plugin logout is delegated to YJUser. The own platform logs out through YJAPI and
		// handles the callback below on the UI thread.
		if(mLoginPlatformFlag.equals("0")){
			YJUser.getInstance().logout();
		}else{
			YJAPI.getInstance().logout(activity, new YJCallBackListener.OnCallbackListener() {
				public void callback(@SuppressWarnings("unused") int code) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Code -81 is sent only when a token exists. The listener turns it
							// into onLogoutResult(-81) and clears the platform-success flag.
							YJFloatView.getInstance().onDestroyFloatView();
							if (YJSDK.getInstance().getUToken() != null) {
								YJSDK.getInstance().getUToken().setExtension(null);
								YJSDK.getInstance().getUToken().setSdkUserID(null);
								YJSDK.getInstance().getUToken().setSdkUsername(null);
								YJSDK.getInstance().getUToken().setSuc(false);
								YJSDK.getInstance().getUToken().setToken(null);
								YJSDK.getInstance().getUToken().setUserID(0);
								YJSDK.getInstance().getUToken().setUsername(null);
								Log.i("logout game inner");
								YJSDK.getInstance().onResult(-81, "logout success");
							}
						}
					});

				}
			});
		}
    }
	/**
	 * Asks the plugin only when the platform flag is "0"; otherwise it returns false.
	 */
	private boolean isSupportExit(){
        if(mLoginPlatformFlag.equals("0")){
            return YJUser.getInstance().isSupport("exit");
        }else{
            return false;
        }
    }

	/**
	 * Returns null before initSDK has stored a callback.
	 */
	public YJSDKCallBack getCallBackListener() {
		if (mSDKCallBack != null) {
			return mSDKCallBack;
		} else
			return null;
	}

	/**
	 * These hooks forward to YJSDK and take effect only if the host activity calls each one from
	 * its matching lifecycle callback.
	 */
	public void onCreate(Bundle savedInstanceState) {
		YJSDK.getInstance().onCreate(savedInstanceState);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		YJSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onStart() {
		YJSDK.getInstance().onStart();
	}

	public void onPause() {
		YJSDK.getInstance().onPause();
	}

	public void onResume() {
		YJSDK.getInstance().onResume();
	}

	public void onNewIntent(Intent newIntent) {
		YJSDK.getInstance().onNewIntent(newIntent);
	}

	public void onStop() {
		YJSDK.getInstance().onStop();
	}

	public void onDestroy() {
		YJSDK.getInstance().onDestroy();
	}

	public void onRestart() {
		YJSDK.getInstance().onRestart();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		YJSDK.getInstance().onConfigurationChanged(newConfig);
	}

	public void onSaveInstanceState(Bundle outState) {
		YJSDK.getInstance().onSaveInstanceState(outState);
	}

	/**
	 * Codes sent to the game: onInitResult 0 on success, onPayResult -62 or -61,
	 * onInitUserPluginResult 33 or 34, and onLogoutResult -81.
	 */
	public static interface YJSDKCallBack {

		public void onInitResult(@SuppressWarnings("unused") int code);

		public void onLoginResult(@SuppressWarnings("unused") YJToken token);

		public void onPayResult(@SuppressWarnings("unused") int code);

		public void onInitUserPluginResult(@SuppressWarnings("unused") int code);

		public void onLogoutResult(@SuppressWarnings("unused") int code);

        public void onExit();
	}

	/**
	 * 支付SDK的回掉函数
	 */
	private YJCallBackListener.OnPayProcessListener mGaoReCallBackOnPayProcessListener = 
			new YJCallBackListener.OnPayProcessListener() {
		
		@Override
		public void finishPayProcess(int code) {
			// Only code 0 is handled. It becomes YJSDK result 10 and then onPayResult(-62) for the
			// game; other codes are ignored.
			switch (code) {
			case 0: {
				YJSDK.getInstance().onResult(10, "pay success");
			}
				break;
			}
		}
	};
	@Override
	public void onGrRequestFinished(String flag, Object object) {
		if (flag.equals("login")) {// 登录获取平台标
			// A null reply gives a network-error toast. "-1" leaves isGetLoginType false, so the
			// next sdkLogin asks again.
			String flagstate =(String)object;
			if(flagstate!=null){
				if(!flagstate.equals(FAILPLATFORM)){
					isGetLoginType = true;
					Log.i("isGetLoginType : " +isGetLoginType);
					// "1" selects the own platform and sends result 1 (so the game gets
					// onInitResult(0)) and result 34. Any other value except "-1", such as "0" or
					// "2", selects the plugin and hands initialization to YJSDK.init.
					if (flagstate.equals(GRPLATFORM)) {
						// 自有平台登录
                        YJManage.getInstance().activateGame(mActivity);
						mLoginPlatformFlag = "1";
						YJSDK.getInstance().onResult(1, "init success");
						YJSDK.getInstance().onResult(34, "not init userPlugin");
					} else {
						//研發平台登录
                        YJManage.getInstance().activateGame(mActivity);
						mLoginPlatformFlag = "0";
						YJSDK.getInstance().init(mActivity);
					}

					//在登录还未回来之前，用户登录了
                    if(isLoginAfter){
                        // Runs with the stored activity now that isGetLoginType is true. The flag
                        // is cleared afterwards, so it replays once.
                        sdkLogin(mActivity);
                        isLoginAfter = false;
                    }
				}else{
					isGetLoginType = false;
				}
				

				if(isGetLoginType){
					
				}
			}
			else{
                ToastUtils.toastShow(mActivity, "网络异常");
            }

			
		}else if(flag.equals("order")){
			String callbresult=(String)object;
			// The order dialog is closed first, whatever the reply contains.
			hideProgressDialog(mActivity);
			YJAPI.GETORDER_STATU=4;
			JSONObject obj = null;
			// A null reply, or one not starting with "{", is dropped without a message.
			if(callbresult!=null&&callbresult.startsWith("{")){
					try {
					obj=new JSONObject(callbresult);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				String ret =obj.optString("ret");
				try {
					// With ret "1", "data" holds a nested JSON string whose orderID, paid_amount,
					// discount and ext go into params. The order id is stored, and doPay starts
					// from the UI thread. With ret "0" the server's msg is shown, and other values
					// do nothing.
					if (ret.equals("1")){
						String message =obj.optString("data");
							JSONObject obj1=new JSONObject(message);
							orderid = obj1.optString("orderID");
							paid_amount=obj1.optString("paid_amount");
							discount=obj1.optString("discount");
							ext = obj1.optString("ext");
							params.setOrderID(orderid);
					    	params.setExtension(ext);
					    	params.setDiscount(discount);
					    	params.setPaid_amount(paid_amount);
							ImageUtils.setSharePreferences(mActivity, "gaore_orderid", orderid);

							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									doPay(mActivity);
								}
							});
						    
					}else if(ret.equals("0")){
                        ToastUtils.toastShow(mActivity, obj.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			 }
		}else if(flag.equals("pay")){
			String resultid=(String)object;
			// Checks run in order: failure or null reply, then price over mMaxPrice, then the
			// channel key from the metadata.
			if(resultid==null||resultid.equals(FAILPLATFORM)){
				ToastUtils.toastShow(mActivity, "网络异常");
            }else if(params.getPrice()>mMaxPrice){
                ToastUtils.toastShow(mActivity, "充值金额过大，请重新选择");
            }else if(YJHttpUtils.getStringFromMateData(mActivity, "GAORE_CHANNEL_KEY").equals("YSDK")){
				JSONObject obj = null;
				 if(resultid!=null&&resultid.startsWith("{")){
	            		try {
							obj=new JSONObject(resultid);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
	            	   String ret =obj.optString("result");
	            	   if (ret.equals("1")){
	            		   // This channel reads "isalipay" from the top level; optInt gives 0 when
	            		   // it is missing.
	            		   YJPayYsdkControl.createPayYsdkDialog(mActivity, mGaoReCallBackOnPayProcessListener,params,obj.optInt("ratio",100),obj.optInt("isalipay")).show();
	            	   }else{
	            		   mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.i("t pay : ");
								YJPay.getInstance().pay(params);
							}
						});
	            	   }
	            	}
            }else if(YJHttpUtils.getStringFromMateData(mActivity, "GAORE_CHANNEL_KEY").equals("Vivosdk")){
            	JSONObject obj = null;
				 if(resultid!=null&&resultid.startsWith("{")){
	            		try {
	            			obj=new JSONObject(resultid);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
	            	   String ret =obj.optString("result");
		               // The hide flags for this channel come from the nested "payinfo" object.
		               JSONObject payinfo=obj.optJSONObject("payinfo");
	            	   if (ret.equals("1")){
	            		   YJPayVivoControl.createPayVivoDialog(mActivity, mGaoReCallBackOnPayProcessListener,params,obj.optInt("ratio",100),payinfo.optInt("hide_alipay"),payinfo.optInt("hide_wx")).show();
	            	   }else{
	            		   mActivity.runOnUiThread(new Runnable() {
	       					@Override
	       					public void run() {
	       						Log.i("t pay : ");
	       						YJPay.getInstance().pay(params);
	       					}
	       				});
	            	   }
	            	}
				
            }else if(YJHttpUtils.getStringFromMateData(mActivity, "GAORE_CHANNEL_KEY").equals("Opposdk")){
            	JSONObject obj = null;
				 if(resultid!=null&&resultid.startsWith("{")){
	            		try {
							obj=new JSONObject(resultid);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
	            	   String ret =obj.optString("result");
		               JSONObject payinfo=obj.optJSONObject("payinfo");
	            	   if (ret.equals("1")){
	            		   // This channel's dialog is a fragment shown through the activity's
	            		   // fragment manager.
	            		   YJPayOppoDialogFragment fragment = new YJPayOppoDialogFragment(mGaoReCallBackOnPayProcessListener,params,obj.optInt("ratio",100),payinfo.optInt("hide_alipay"),payinfo.optInt("hide_wx"));
				           fragment.show(mActivity.getFragmentManager(),YJPayOppoDialogFragment.class.getName());
	            	   }else{
	            		   mActivity.runOnUiThread(new Runnable() {
	       					@Override
	       					public void run() {
	       						Log.i("t pay : ");
	       						YJPay.getInstance().pay(params);
	       					}
	       				});
	            	   }
	            	}
			   }else if(YJHttpUtils.getStringFromMateData(mActivity, "GAORE_CHANNEL_KEY").equals("Huaweisdk")){
					JSONObject obj = null;
					 if(resultid!=null&&resultid.startsWith("{")){
						try {
							obj=new JSONObject(resultid);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						String ret =obj.optString("result");
						JSONObject payinfo=obj.optJSONObject("payinfo");
						if (ret.equals("1")){
							// Shown through the fragment manager, like the previous channel's
							// dialog.
							YJPayHuaweiDialogFragment fragment = new YJPayHuaweiDialogFragment(mGaoReCallBackOnPayProcessListener,params, obj
									.optInt("ratio", 100), payinfo.optInt("hide_alipay"), payinfo.optInt("hide_wx"));
							fragment.show(mActivity.getFragmentManager(),YJPayHuaweiDialogFragment.class.getName());
						}else{
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Log.i("t pay : ");
									YJPay.getInstance().pay(params);
								}
							});
						}
					 }
            }else if(YJHttpUtils.getStringFromMateData(mActivity, "GAORE_CHANNEL_KEY").equals("Xiaomisdk")){
            	JSONObject obj = null;
				 if(resultid!=null&&resultid.startsWith("{")){
	            		try {
							obj=new JSONObject(resultid);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
	            	   String ret =obj.optString("result");
		               JSONObject payinfo=obj.optJSONObject("payinfo");
	            	   if (ret.equals("1")){
	            		   // Built by YJPayXiaomiControl with the same ratio and hide flags as the
	            		   // other channels.
	            		   YJPayXiaomiControl.createPayXiaomiDialog(mActivity, mGaoReCallBackOnPayProcessListener,params,obj.optInt("ratio",100),payinfo.optInt("hide_alipay"),payinfo.optInt("hide_wx")).show();
	            	   }else{
	            		   mActivity.runOnUiThread(new Runnable() {
	       					@Override
	       					public void run() {
	       						Log.i("t pay : ");
	       						YJPay.getInstance().pay(params);
	       					}
	       				});
	            	   }
	            	}
			}else{
				// Default channel: the hide flags are copied into params before the result is
				// checked, so both the dialog and the plugin see them.
				JSONObject obj = null;
				if(resultid!=null&&resultid.startsWith("{")){
            		try {
							obj=new JSONObject(resultid);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
            	   String ret =obj.optString("result");
            	   JSONObject payinfo=obj.optJSONObject("payinfo");
				   params.setHideAlipay(payinfo.optInt("hide_alipay"));
            	   params.setHideWx(payinfo.optInt("hide_wx"));
            	   params.setHideUpmp(payinfo.optInt("hide_union_pay"));
            	   if (ret.equals("1")){
            		   YJPayControl.createPayDialog(mActivity, mGaoReCallBackOnPayProcessListener,params).show();
					   // The price is stored after the dialog opens.
					   ImageUtils.setSharePreferences(mActivity,"gaore_pay_price",params.getPrice());
                   }else{
                	   // Otherwise the alipay way and hide flags are written to shared preferences
                	   // before YJPay takes over.
                	   ImageUtils.setSharePreferences(mActivity,"gaore_alipay_way" ,obj.optInt("alipay_way"));
                	   ImageUtils.setSharePreferences(mActivity,"gaore_hide_alipay" ,payinfo.optInt("hide_alipay"));
                	   ImageUtils.setSharePreferences(mActivity,"gaore_hide_wx" ,payinfo.optInt("hide_wx"));
                	   ImageUtils.setSharePreferences(mActivity,"gaore_hide_upmp" ,payinfo.optInt("hide_union_pay"));
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.i("t pay : ");
								YJPay.getInstance().pay(params);
							}
						});
                   }
            	}
			}
		
			
		}
	
	
	}
	
}
