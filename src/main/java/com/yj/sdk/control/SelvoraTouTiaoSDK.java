/*
 * Adapts the game SDK's login, payment, exit and role-data hooks to the YJPlatform SDK and adds
 * TeaAgent analytics. getParams must run first, since it reads the delay flag, the level
 * thresholds and the level-limit URL that the other methods use. When tracking is not delayed,
 * init starts TeaAgent at once. When it is delayed, submitExtraData starts TeaAgent and reports
 * registration only once the reported role level reaches thresholds, which LevelTask may replace
 * with server values. A newly registered account is carried from the register listener through
 * login into a per-username preference, which submitExtraData later reads and clears.
 */
package com.yj.sdk.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;
import com.selvora.game.sdk.YJActivityCallbackAdapter;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJSDK;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.utils.YJEncryptUtils;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.gamesdk.YJActivityCallback;
import com.selvora.gamesdk.YJCallBackListener;
import com.selvora.gamesdk.YJPlatform;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.gamesdk.floatView.YJFloatView;
import com.selvora.mobile.dialogfragment.YJExitDiglogFragment;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.YJAPI;
import com.selvora.mobile.utils.ImageUtils;
import com.yj.sdk.BaseSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SelvoraTouTiaoSDK extends BaseSDK {

	private static SelvoraTouTiaoSDK mInstance;
	private SelvoraTouTiaoSDK(){};
	/**
	 * Creates the single instance lazily on the first call and returns that same object on every
	 * later call.
	 */
	public static SelvoraTouTiaoSDK getInstance(){
		if(mInstance == null){
			mInstance = new SelvoraTouTiaoSDK();
		}
		return mInstance;
	}
	
	private static final String TOUTIAO_APPNAME = "TOUTIAO_APPNAME";
	private static final String TOUTIAO_AID = "TOUTIAO_AID";
	
	/**
	 * Built in getParams as the SDK domain followed by the configured path; LevelTask posts to it.
	 */
	private String levelLimitUrl;
	
	/**
	 * Set from the per-username preference once the register threshold is reached; it is cleared
	 * again right after the registration event is sent.
	 */
	private boolean isUpRegister = false;
	/**
	 * Set by the register listener and used by the next successful login to save the account for a
	 * delayed registration report.
	 */
	private boolean isRegister = false;
	/**
	 * Gates the forwarding of onResume and onPause to TeaAgent, so lifecycle events are only sent
	 * after TeaAgent has been initialised.
	 */
	private boolean isOpen = false;
	/**
	 * In delayed mode this keeps TeaAgent.init to one call, however many times submitExtraData
	 * passes the init threshold.
	 */
	private boolean isInitTouTiao = false;
	private String mAgentId;
	private String mSiteId;
	private String mDeviceId;
	
	private int  mScreen_orientation;
	private int  mChannelId;
	
	private boolean TOUTIAO_DELAYED = true;
	/**
	 * Role-level thresholds taken from params. A successful LevelTask response overwrites both, so
	 * the server values win whenever they arrive.
	 */
	private int TOUTIAO_INIT_LEVEL = 0;
	private int TOUTIAO_REGISTER_LEVEL = 0;

	@Override
	protected void getParams(YJSDKParams params) {
		Log.i("demosdk","s get params");
		mScreen_orientation = params.getInt("SCREEN_ORIENTATION");
		mChannelId= params.getInt("GAORE_CHANNELID");
		TOUTIAO_DELAYED = params.getBoolean("TOUTIAO_DELAYED");
		TOUTIAO_INIT_LEVEL = params.getInt("TOUTIAO_INIT");
		TOUTIAO_REGISTER_LEVEL = params.getInt("TOUTIAO_REGISTER");
		levelLimitUrl = YJSDK.getInstance().getDomain()+params.getString("TOUTIAO_LEVEL_LIMIT_URL");
		Log.i("demosdk", "mScreen_orientation : " + mScreen_orientation);
		Log.i("demosdk", "TOUTIAO_DELAYED : " + TOUTIAO_DELAYED);
	}
	

	@Override
	protected void init() {
		// Immediate mode: TeaAgent starts here with the app name and aid from manifest metadata
		// and the agent id as channel, and onResume is sent by hand because the activity is
		// already resumed.
		if(!TOUTIAO_DELAYED){
			TeaAgent.init(TeaConfigBuilder.create(YJSDK.getInstance().getApplication()).setAppName(YJHttpUtils.getStringFromMateData(YJSDK.getInstance().getApplication().getApplicationContext(), TOUTIAO_APPNAME)).setChannel(CommonFunctionUtils.getAgentId(YJSDK.getInstance().getApplication().getApplicationContext())).setAid(Util.getIntFromMateData(YJSDK.getInstance().getContext(), TOUTIAO_AID)).createTeaConfig());
			Log.i("demosdk","TeaAgent.init : "+TOUTIAO_DELAYED);
			TeaAgent.onResume(YJSDK.getInstance().getContext());
			isOpen =true;
		}
		Log.i("demosdk","s init sdk");
		// Runs in the background. Init success is reported below without waiting, so the
		// thresholds can change after init returns.
		new LevelTask().execute();
		// Lifecycle hooks are registered both here and with YJPlatform below; every TeaAgent call
		// in them checks isOpen first.
		YJSDK.getInstance().setActivityCallback(new YJActivityCallbackAdapter() {
			@Override
			public void onResume() {
				if(isOpen){
				    TeaAgent.onResume(YJSDK.getInstance().getContext());
					Log.e("demosdk", "YJSDK TeaAgent.onResume -- 1");
				}
			}
			
			@Override
			public void onPause() {
				if(isOpen){
					TeaAgent.onPause(YJSDK.getInstance().getContext());
				}
			}
		});
		
		YJPlatform.sharedInstance().grSetScreenOrientation(mScreen_orientation);
		YJPlatform.sharedInstance().grInitSDK(YJSDK.getInstance().getContext(), new YJActivityCallback() {
			
			@Override
			public void onStop() {
				
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSaveInstanceState(Bundle outState) {
				
			}
			
			@Override
			public void onResume() {
				if(isOpen){
				    TeaAgent.onResume(YJSDK.getInstance().getContext());
					Log.e("demosdk", "YJPlatform TeaAgent.onResume -- 2");
				}
			}
			
			@Override
			public void onRestart() {
				
			}
			
			@Override
			public void onPause() {
				if(isOpen){
					TeaAgent.onPause(YJSDK.getInstance().getContext());
				}
			}
			
			@Override
			public void onNewIntent(Intent newIntent) {
				
			}
			
			@Override
			public void onDestroy() {
				
			}
			
			@Override
			public void onCreate(Bundle savedInstanceState) {
				
			}
			
			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				
			}
			
			@Override
			public void onBackPressed() {
				
			}
			
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				
			}
		});
		
		// Init is reported as done once both SDKs have been given their callbacks, whether or not
		// LevelTask has finished.
		state = SDKState.StateInited;
		YJSDK.getInstance().onResult(1, "init success");
	}

	
	@Override
	protected void getTokenSuccess() {
		// Closes the progress dialog opened when login succeeds.
		hideProgressDialog(YJSDK.getInstance().getContext());
	}

	@Override
	protected void login() {
		Log.i("demosdk","s login sdk");
		// Captured before login so the success callback can place them in the login JSON.
		mAgentId =	CommonFunctionUtils.getAgentId(YJSDK.getInstance().getContext());
		mSiteId = CommonFunctionUtils.getSiteId(YJSDK.getInstance().getContext());
		mDeviceId = Util.getDeviceParams(YJSDK.getInstance().getContext());
		
		YJPlatform.sharedInstance().grLogin(YJSDK.getInstance().getContext(), new YJCallBackListener.OnLoginProcessListener() {

			@Override
			public void finishLoginProcess(int code) {
				
				// Code 0 is success. -5 reports failure but keeps the current state, -100 reports
				// failure and returns the state to inited, and any other code is ignored.
				switch (code) {
					case 0:
						showProgressDialog(YJSDK.getInstance().getContext(), "正在进入游戏，请稍后...");
						state = SDKState.StateLogined;
			
						// Example result:
						// {"openid":"u1","sessionid":"s1","uuid":…,"agent_id":…,"site_id":…,"platflag":"3"}
						// when the channel id is 3.
						String result = getGaoreLoginParam(YJBaseInfo.gSessionObj.getUname(), YJBaseInfo.gSessionObj.getSessionid(),mDeviceId, mAgentId, mSiteId,""+mChannelId);
						// Remember the new account so its registration can be reported once the level threshold is reached
						if(TOUTIAO_DELAYED && isRegister){
							// The flag is keyed by username, so it persists across restarts until
							// submitExtraData reports the registration and resets it to false.
							ImageUtils.setSharePreferences(YJSDK.getInstance().getContext(), ""+YJBaseInfo.gSessionObj.getUname(), true);
							isRegister = false;
						}
						YJSDK.getInstance().onLoginResult(result,YJSDK.getInstance().getContext());
						
						break;
					
					case -5:
						YJSDK.getInstance().onResult(5,"login failed");
						break;
					
					case -100:
						state = SDKState.StateInited;
						YJSDK.getInstance().onResult(5,"login failed");
						break;

					default:
						break;
				}
				
			}

			@Override
			public void finishLogoutProcess(int paramInt) {
				YJSDK.getInstance().onLogout();
				
			}
		});
		
		// Only code 0 counts as a registration. In immediate mode the event is sent now, and in
		// both modes isRegister is set for the login handler.
		YJPlatform.sharedInstance().grSetRegisterListener(new YJCallBackListener.OnCallbackListener() {
			
			@Override
			public void callback(int code) {
			switch (code) {
			case 0:
				
				if(!TOUTIAO_DELAYED){
					EventUtils.setRegister("演示平台", true);
					Log.i("demosdk","setRegister : "+TOUTIAO_DELAYED);
				}
				isRegister= true;
				break;

			default:
				break;
			}
				
			}
		});
	}

	@Override
	protected void pay(final YJPayParams params) {
		Log.i("demosdk","s pay");
		// When compareVersion returns 1 for the API version against "1.5.0", the overload that
		// also passes paid amount and discount is used; otherwise the shorter one is called.
		if(YJPlatform.sharedInstance().compareVersion(YJAPI.getInstance().getVersion(), "1.5.0") == 1){
			// The price is sent multiplied by 100, so a price of 6 is passed as 600, while the
			// purchase events below record the unscaled price.
			YJPlatform.sharedInstance().grPay(YJSDK.getInstance().getContext(),params.getPrice()*100, params.getOrderID(), params.getServerId(), params.getRoleName(), params.getPaid_amount(), params.getDiscount(), new YJCallBackListener.OnPayProcessListener() {
				@Override
				public void finishPayProcess(int code) {
					// 0 reports success, and -150 and -152 report failure or cancellation. Each of
					// these also records a purchase event with the matching success flag. Other
					// codes send no result.
					switch (code) {
					case 0:
						EventUtils.setPurchase(null, null, null, 1, null, null, true, params.getPrice());
						YJSDK.getInstance().onResult(10, "pay success");
						break;
					case -150:
						EventUtils.setPurchase(null, null, null, 1, null, null, false, params.getPrice());
						YJSDK.getInstance().onResult(11, "pay failed. error:");
						break;
					case -152:
						EventUtils.setPurchase(null, null, null, 1, null, null, false, params.getPrice());
						YJSDK.getInstance().onResult(11, "pay canceled");
						break;
					}
				}
			});
		}else{
			YJPlatform.sharedInstance().grPay(YJSDK.getInstance().getContext(),params.getPrice()*100, params.getOrderID(), params.getServerId(), params.getRoleName(), new YJCallBackListener.OnPayProcessListener() {
				@Override
				public void finishPayProcess(int code) {
					switch (code) {
					case 0:
						EventUtils.setPurchase(null, null, null, 1, null, null, true, params.getPrice());
						YJSDK.getInstance().onResult(10, "pay success");
						break;
					case -150:
						EventUtils.setPurchase(null, null, null, 1, null, null, false, params.getPrice());
						YJSDK.getInstance().onResult(11, "pay failed. error:");
						break;
					case -152:
						EventUtils.setPurchase(null, null, null, 1, null, null, false, params.getPrice());
						YJSDK.getInstance().onResult(11, "pay canceled");
						break;
					}
				}
			});
		}
		
	}
	
	/**
	 * Keys are fixed strings, so put is not expected to throw. If it did, the fields added up to
	 * that point would still be returned.
	 */
	private String getGaoreLoginParam(String userName, String sessionId,String deviceid,String u_id,String s_id,String gaoreFlag) {
		JSONObject ext = new JSONObject();
		try {
			ext.put("openid", userName);
			ext.put("sessionid", sessionId);
			ext.put("uuid",deviceid);
			ext.put("agent_id",u_id);
			ext.put("site_id",s_id);
			ext.put("platflag",gaoreFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ext.toString();
	}

	@Override
	protected void logout() {
		Log.i("demosdk","s logout sdk");
		// The float view is removed on the UI thread. onLogout runs right after posting and does
		// not wait for that runnable.
		YJSDK.getInstance().getContext().runOnUiThread(new Runnable() {
			public void run() {
				{
					if (YJFloatView.getInstance().isShowing())
						YJFloatView.getInstance().onDestroyFloatView();
				}
			}
		});
		YJSDK.getInstance().onLogout();
	}

	@Override
	protected void exit() {
		YJPlatform.sharedInstance().grExit(YJSDK.getInstance().getContext(),
				new YJExitDiglogFragment.GrExitListener() {

					@Override
					public void exitSuccess(int resultCode) {
						// Finishes the activity and then ends the process once the exit dialog
						// reports success.
						YJSDK.getInstance().getContext().finish();
						System.exit(0);
					}
				});
		
	}
	
	/**
	 * Posts to levelLimitUrl off the main thread. Only a response with code 1 and a data object
	 * holding both activation and register changes the thresholds; anything else, including
	 * unparsable text, leaves them as they were.
	 */
	public class LevelTask extends AsyncTask<String,Void,String>{
		@Override
		protected String doInBackground(String... args) {
			return reqGameLevel(levelLimitUrl);
		}
		
		@Override
		protected void onPostExecute(String result) {
			if(result != null){
				try{
					JSONObject  jsonObj = new JSONObject(result);
					if(jsonObj.getInt("code") == 1){
						JSONObject data = jsonObj.getJSONObject("data");
						int initLevel = data.getInt("activation");
						int registerLevel = data.getInt("register");
						TOUTIAO_INIT_LEVEL = initLevel;
						TOUTIAO_REGISTER_LEVEL = registerLevel;
						Log.e("demosdk", "url get activation : "+initLevel);
						Log.e("demosdk", "url get register ： "+registerLevel);
						Log.e("demosdk", "local get activation : "+initLevel);
						Log.e("demosdk", "local get register ： "+registerLevel);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The sign is the MD5 of appID, site id and agent id joined in that order with "report"
	 * appended. On an exception the initial empty string is returned, and the JSON parse in
	 * onPostExecute then fails and is caught.
	 */
	private String reqGameLevel(String url){
		String result ="";
		try{
			Map<String, String> params = new HashMap<String, String>();
			params.put("game_id",""+YJSDK.getInstance().getAppID());
			params.put("site_id",""+CommonFunctionUtils.getSiteId(YJSDK.getInstance().getContext()));
			params.put("agent_id",""+CommonFunctionUtils.getAgentId(YJSDK.getInstance().getContext()));
			String signData =YJSDK.getInstance().getAppID()+CommonFunctionUtils.getSiteId(YJSDK.getInstance().getContext())+CommonFunctionUtils.getAgentId(YJSDK.getInstance().getContext())+"report";
			String sign = YJEncryptUtils.md5(signData);
			params.put("sign", ""+sign);
			params.put("game_version",""+YJHttpUtils.getStringFromMateData(YJSDK.getInstance().getContext(), "GAORE_GAME_VERSION"));
			params.put("imei",""+Util.getDeviceParams(YJSDK.getInstance().getContext()));
			result = YJHttpUtils.httpPost(url, params);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
		
	}

	@Override
	protected void submitExtraData(YJUserExtraData extraData) {
		// Sends the role data to YJPlatform before any threshold checks. "nologin" is used as the
		// user id when no token is held yet.
		YJPlatform.sharedInstance().grUpData(YJSDK.getInstance().getContext(), extraData.getDataType(), ""+ImageUtils.getIntKeyForValue(YJSDK.getInstance().getContext(), "gaore_login_platformType"), extraData.getServerID(), extraData.getServerName(), YJSDK.getInstance().getUToken() == null ? "nologin": ""+YJSDK.getInstance().getUToken().getUserID(), extraData.getRoleID(), extraData.getRoleName(), extraData.getRoleLevel(), extraData.getMoneyNum());
		// Delayed mode: start TouTiao tracking and report registration only once the role reaches the configured levels
		if(TOUTIAO_DELAYED){
			try{
				// A role level that is not numeric throws here, and the catch then skips both the
				// init step and the registration step.
				int roleLevel = Integer.valueOf(extraData.getRoleLevel());
				Log.d("demosdk", "roleLevel -- "+roleLevel);
				// Example with an init level of 5 and a register level of 10: a role at level 7
				// starts TeaAgent but does not report registration, and the same role at level 12
				// reads the saved flag and reports it.
				if(roleLevel >= TOUTIAO_INIT_LEVEL){
					isOpen =true;
					if(!isInitTouTiao){
						TeaAgent.init(TeaConfigBuilder.create(YJSDK.getInstance().getApplication()).setAppName(YJHttpUtils.getStringFromMateData(YJSDK.getInstance().getApplication().getApplicationContext(), TOUTIAO_APPNAME)).setChannel(CommonFunctionUtils.getAgentId(YJSDK.getInstance().getApplication().getApplicationContext())).setAid(Util.getIntFromMateData(YJSDK.getInstance().getContext(), TOUTIAO_AID)).createTeaConfig());
						TeaAgent.onResume(YJSDK.getInstance().getContext());
						isInitTouTiao = true;
						Log.d("demosdk", "roleLevel >= "+TOUTIAO_INIT_LEVEL+" upload init");
					}

				}
				if(roleLevel >= TOUTIAO_REGISTER_LEVEL){
					// The value is read only when the register threshold is reached. Below the
					// threshold isUpRegister keeps its earlier value, which is false after any
					// report.
					isUpRegister = ImageUtils.getStringKeyForBoolValue(YJSDK.getInstance().getContext(), YJBaseInfo.gSessionObj.getUname());
					Log.d("demosdk", "roleLevel >= "+TOUTIAO_REGISTER_LEVEL);
				}
				if(isUpRegister){
					// Resetting the preference to false keeps the registration for this username
					// from being reported again by later submissions.
					EventUtils.setRegister("演示平台", true);
					isUpRegister = false;
					ImageUtils.setSharePreferences(YJSDK.getInstance().getContext(), YJBaseInfo.gSessionObj.getUname(), false);
					Log.d("demosdk", "roleLevel >= "+TOUTIAO_REGISTER_LEVEL+" upload register");

				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
}
