/*
 * A singleton facade that games call for the SDK. Most methods forward at once to YJConnectSDK
 * (channel init, login, pay, logout, exit, activity lifecycle), YJControlCenter (login state,
 * account, session, personal center) or YJSDK (application lifecycle). pay guards against repeat
 * orders with the static GETORDER_STATU flag. login first runs a fast-click check, a network check
 * and an update check. setGamePlayerInfo reports role data on a pool thread and saves the returned
 * customer-service contact to shared preferences.
 */
package com.selvora.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJSDK;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.connect.YJConnectSDK;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.floatView.onlistener.YJFloatViewOntouch;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.sdk.net.model.KfAddress;
import com.selvora.sdk.net.service.SystemService;
import com.selvora.statistics.util.Util;

public class YJAPI {
	private static YJAPI singleton = null;
	private final String mVersion = "1.6.4";
	
	private YJAPI(){
	}
	private boolean isLoadFixDex= false;
	/**
	 * The class lock covers only the null check and creation, so threads racing on the first call
	 * all receive the same instance.
	 */
	public static YJAPI getInstance() {
		synchronized (YJAPI.class) {
			if (singleton == null) {
				singleton = new YJAPI();
			}
		}
		
		return singleton;
	}


	/**
	 * 初始化渠道
	 * @param listener
	 */
	public void initSDK(Activity context,YJConnectSDK.YJSDKCallBack listener){
		YJConnectSDK.getInstance().initSDK(context,listener);
	}




	/**
	 * 横竖屏控制
	 * @param Screen
	 */
	public void grSetScreenOrientation(int Screen) {

		YJControlCenter.getInstance().setScreenOrientation(Screen);
	}

	/**
	 * 查看是否登录
	 * @return
	 */
	public boolean isLogged(Context context) {
		return YJControlCenter.getInstance().isLogin(context);
	}

    /**
     * 获得玩家当前用户帐号（登录帐号）
     *
     * @return 玩家当前用户帐号（登录帐号）
     */
    public String getAccountName(Context context) {
        return YJControlCenter.getInstance().getAccount(context);
    }
	/**
	 * sdk 调试模式
	 * @param isDebug	是否开启调试模式
	 */

	public void setLogDebug(boolean isDebug) {
		if (isDebug) {
			Log.setLevel(2);
		} else {
			Log.setLevel(5);
		}
	}
	public static final int GETORDER_BEGIN = 3;
    public static final int GETORDER_END = 4;  //订单接口请求完成标识
	/**
	 * A static int that starts at 0, so the first pay call goes through; this class only ever sets
	 * it to GETORDER_BEGIN, so it must be changed to another value such as GETORDER_END before a
	 * later pay call can place an order.
	 */
	public static int GETORDER_STATU;
	/**
	 * 充值接口
	 * @param activity
	 * @param payParams
	 */
	public void pay(Activity activity,YJPayParams payParams) {
		// Trace: with the flag at 0 and the user logged in, the flag becomes 3, the role name is
		// saved under "game_role", and sdkPay runs; a second call while the flag is still 3 only
		// shows the duplicate-order toast. A not-logged-in call leaves the flag unchanged, so
		// paying works after login.
		if(GETORDER_STATU != GETORDER_BEGIN) {
			if (!YJControlCenter.getInstance().isLogin(activity)) {
				Toast.makeText(activity, "未登录", Toast.LENGTH_SHORT).show();
			} else {
				GETORDER_STATU = GETORDER_BEGIN;
				ImageUtils.setSharePreferences(activity,"game_role",payParams.getRoleName());
				YJConnectSDK.getInstance().sdkPay(activity,payParams);
			}
		}else{
			ToastUtils.toastShow(activity ,"正在下单，请勿重复操作！");
		}

	}
	
	/**
	 * 退出平台账号登录回调
	 * @param listener	退出平台账号登录回调事件
	 */
	public void setOnExitPlatform(YJCallBackListener.OnExitPlatformListener listener) {
		YJControlCenter.getInstance().setOnExitPlatform(listener);
	}


	
	/**
	 * 退出平台账号
	 * @param context
	 * @param listener	退出回调监听事件
	 */
	public void logout(Context context,YJCallBackListener.OnCallbackListener listener) {

		YJControlCenter.getInstance().logout(context,listener);
	}
	
	/**
	 * 平台注册接口
	 * @param context
	 */
	public void register(Context context) {
		YJControlCenter.getInstance().register(context);
	}


	/**
	 * 平台登录接口
	 * @param activity
	 */
	public void login(final Activity activity){
		// A rapid repeat tap is ignored with no message. Without a network only a toast is shown.
		// Otherwise sdkLogin starts from the update checker's callback, after the update check.
		if(!Util.isFastDoubleClick(activity)){

			if(!CommonFunctionUtils.isNetWorkAvailable(activity)){

				ToastUtils.toastShow(activity, activity.getString(ResContainer.string.yj_network_error));
			} else {
				new YJVisionUpdate(activity, new YJCallBackListener.OnCallbackListener() {
					@Override
					public void callback(int code) {
						// -204: the update dialog was closed, login is not started
						if(code != -204){
							YJConnectSDK.getInstance().sdkLogin(activity);
						}
					}
				}).checkUpdte(activity);
			}
		}


	}
	/**
	 * 平台退出接口
	 * @param activity
	 */
	public void logout(Activity activity){
		YJConnectSDK.getInstance().sdkLogout(activity);
	}
	/**
	 * 退出游戏执行的方法
	 * @param activity
	 */
	public void exit(Activity activity){
		YJConnectSDK.getInstance().sdkExit(activity);
	}
	
	/**
	 * 获取平台标识
	 * @param activity
	 * @return 平台标识
	 */
	public String getAgentId(Activity activity){
		// The configuration is read twice, once for the log line and once for the return value.
		Log.i("configid : " + CommonFunctionUtils.getConfigIni(activity));
		return CommonFunctionUtils.getConfigIni(activity);
	}

	/**
	 * 打开平台个人中心接口
	 * @param activity
	 */
	public void enterPersonalCenter(Activity activity,YJListeners.OnLogoutFinishListener logoutFinishListener){
		YJControlCenter.getInstance().enterPersonalCenter(activity);

	}
	
	/**
	 * 打开平台找回密码界面
	 * @param context
	 */
	public void enterForgetPwdCenter(Context context) {
		YJControlCenter.getInstance().enterForgetPwdCenter(context);
	}

	/**
	 * 获得游戏账号，成功登录游戏后，需要获取游戏账号，用于游戏运营
	 * @param context
	 * @return 游戏账号
	 */
	public String getAccount(Context context) {
		// Gives the same result as getAccountName, since both call getAccount on the control
		// center.
		return YJControlCenter.getInstance().getAccount(context);
	}
	
	/**
	 * 在切换帐号时候 是否自动重启游戏 开发者根据产品可选择关闭
	 * @param restart	是否开启游戏重启功能 开启填true 关闭填false
	 */
	public void setRestartWhenSwitchAccount(boolean restart) {
		YJControlCenter.getInstance().setRestartSwitchAccount(restart);
	}
	
	/**
	 * 获得SessionId
	 * @param context
	 * @return 游戏账号SessionId
	 */
	public String getSessionId(Context context){
		return YJControlCenter.getInstance().getSessionId(context);
	}

	/**
	 * 获得平台用户ID
	 * @return 返回平台用户ID
	 */
	public String getUid(){
		return YJControlCenter.getInstance().getUserID();
	}
	
	public void setRegisterListener(YJCallBackListener.OnCallbackListener listener) {
		YJControlCenter.getInstance().setRegisterListener(listener);
	}
	
	/**
	 * 上报角色信息，并获取客服联系方式保存到本地
	 * @param context
	 * @param roleId		玩家角色id
	 * @param roleName		玩家游戏角色名称
	 * @param serverName	服务器名称
	 */
	public void setGamePlayerInfo(final Context context,final String roleId,final String roleName,final String serverName){

		// The network request runs on the shared pool rather than the caller's thread, and this
		// method returns at once; the captured context is used later from that thread.
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try{
					// Any exception, including a null result, clears both stored contact values to "".
					KfAddress kfaddress = SystemService.getInstance().getKfAddress(
							"" + Util.getIntFromMateData(context,"GAORE_GAME_ID"),
							ImageUtils.getApplicationName(context),
							YJAPI.getInstance().getAccount(context),
							 roleId,
							 roleName,
							serverName);
					// Only a result code of 1 overwrites the stored contact values; any other code
					// leaves earlier values in place, while an exception clears them.
					if(kfaddress.getRet() == 1){
						ImageUtils.setSharePreferences(context,"gaore_kfaddress_phonenum",kfaddress.getPhonenum());
						ImageUtils.setSharePreferences(context,"gaore_kfaddress_url",kfaddress.getContact_url());
					}
				}catch(Exception e){
					ImageUtils.setSharePreferences(context,"gaore_kfaddress_phonenum","");
					ImageUtils.setSharePreferences(context,"gaore_kfaddress_url","");
				}
			}
		});
	}

	/**
	 * 游戏初始化用户数据专用，请根据开发者实际需求决定使用
	 * @param activity
	 * @param extraData
	 */
    public void submitExtendData(Activity activity,YJUserExtraData extraData){
		YJConnectSDK.getInstance().submitExtendData(activity,extraData);
	}
	
	/**
	 * 生命周期回调，Application及Activity的对应生命周期方法中需要调用以下方法
	 * @param application
	 */
	public void onAppCreate(Application application) {
		YJSDK.getInstance().onAppCreate(application);
	}

	public void onAppAttachBaseContext(Application application, Context base) {
		YJSDK.getInstance().onAppAttachBaseContext(application,base);
	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		YJSDK.getInstance().onAppConfigurationChanged(application,newConfig);
	}
	public void onCreate(Bundle bundle){
		// onCreate and onResume call isFloatHint(false, ...) with the same code, and onPause with
		// a different one, each before the event is forwarded to the channel SDK.
		YJFloatViewOntouch.getInstance().isFloatHint(false,10017);
		YJConnectSDK.getInstance().onCreate(bundle);
	}	
	public void onStart(){
		YJConnectSDK.getInstance().onStart();
	}
	public void onPause(){
		YJFloatViewOntouch.getInstance().isFloatHint(false,10002);
		YJConnectSDK.getInstance().onPause();
	}
	public void onResume(){
		YJFloatViewOntouch.getInstance().isFloatHint(false,10017);
		YJConnectSDK.getInstance().onResume();
	}
	public void onNewIntent(Intent newIntent){
		YJConnectSDK.getInstance().onNewIntent(newIntent);
	}
	public void onStop(){
		YJConnectSDK.getInstance().onStop();
	}
	public void onDestroy(){
		YJConnectSDK.getInstance().onDestroy();
	}

	public void onRestart() {
		YJConnectSDK.getInstance().onRestart();

	}
	public void onConfigurationChanged(Configuration newConfig){
		YJConnectSDK.getInstance().onConfigurationChanged(newConfig);
	}
	public void onSaveInstanceState(Bundle outState){
		YJConnectSDK.getInstance().onSaveInstanceState(outState);
	}

	public void onActivityResult(int requestCode,int resultCode,Intent data){
		YJConnectSDK.getInstance().onActivityResult(requestCode,  resultCode,  data);
	}

	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;	//竖屏
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;	//横屏
	public static final int SCREEN_ORIENTATION_AUTO = 2;		//自动

	public void savePlatformType(Activity activity){
		// The channel id is read from metadata twice; a reading of 0 stores 67 instead, so a
		// channel id of 12 is stored as 12 and a missing or zero id as 67.
		ImageUtils.setSharePreferences(activity,"gaore_login_platformType",YJHttpUtils.getIntFromMateData(activity,"GAORE_CHANNELID") == 0 ? 67 : YJHttpUtils.getIntFromMateData(activity,"GAORE_CHANNELID"));
	}
	public String getPlatformType(Activity activity){
		// Reads back the int that savePlatformType stored and returns it as a decimal string, so
		// savePlatformType should run first.
		return ImageUtils.getIntKeyForValue(activity,"gaore_login_platformType") + "";
	}
	public void printVersion(){
		// Logs "v" followed by mVersion, the same string getVersion returns.
		Log.i("version","v"+this.getVersion());
	}
	public String getVersion(){
		return mVersion;
	}
}
