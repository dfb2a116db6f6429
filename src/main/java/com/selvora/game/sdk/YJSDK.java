package com.selvora.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.selvora.common.Log;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.game.sdk.verify.YJToken;
import com.selvora.gamesdk.YJActivityCallback;
import com.selvora.gamesdk.YJDomainUtil;
import com.selvora.gamesdk.YJSDKDomain;
import com.selvora.sdk.net.model.LoginReturn;
import com.yj.sdk.BaseSDK;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The connect framework: settings (developInfo, domainInfo), the channel plug-in named by
 * YJ_PLUGIN, the login token, and the results for YJConnectSDK's listener, which always get them
 * on the main thread.
 */
public class YJSDK {
	private static final String TAG = "YJSDK";
	private static YJSDK instance;

	public Application application;
	public YJSDKParams developInfo;
	public YJSDKDomain domainInfo;

	private Activity context;
	private BaseSDK plugin;
	private YJSDKListener listener;
	private YJToken uToken;
	private final List<YJActivityCallback> activityCallbacks = new ArrayList<YJActivityCallback>();

	private YJSDK() {
	}

	public static YJSDK getInstance() {
		if (instance == null) {
			instance = new YJSDK();
		}
		return instance;
	}

	public Application getApplication() {
		return application;
	}

	public Activity getContext() {
		return context;
	}

	/** The channel plug-in started by init, or null. */
	public BaseSDK getPlugin() {
		return plugin;
	}

	public String getDomain() {
		return YJDomainUtil.getInstance().getDomain();
	}

	public String getDomains() {
		return YJDomainUtil.getInstance().getDomains();
	}

	public String getDomainMsdk() {
		return YJDomainUtil.getInstance().getDomainMsdk();
	}

	/** The game id (meta-data GAORE_GAME_ID). */
	public int getAppID() {
		return YJHttpUtils.getIntFromMateData(application != null ? application : context, "GAORE_GAME_ID");
	}

	/** null until the first verified login, and again after logout. */
	public YJToken getUToken() {
		return uToken;
	}

	public void setSDKListener(YJSDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(YJActivityCallback callback) {
		activityCallbacks.add(callback);
	}

	private static void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}

	/**
	 * Starts the plug-in named by the setting YJ_PLUGIN (its static getInstance()) with developInfo,
	 * then tells the game the user plug-in is ready (33). A plug-in that cannot be found gives 2.
	 */
	public void init(final Activity activity) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				context = activity;
				try {
					plugin = (BaseSDK) Class.forName(developInfo.getString("YJ_PLUGIN")).getMethod("getInstance").invoke(null);
				} catch (Exception e) {
					Log.e(TAG, "cannot start the plug-in: " + e);
					onResult(2, "init fail");
					return;
				}
				plugin.callInit(developInfo);
				onResult(33, "init userPlugin success");
			}
		});
	}

	public void onResult(final int code, final String msg) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onResult(code, msg);
				}
			}
		});
	}

	/**
	 * Makes the token from the login JSON and the session it was built from, keeps it when it
	 * is verified, and hands it to the listener (then to the plug-in's getTokenSuccess).
	 */
	public void onLoginResult(String loginJson, Activity activity) {
		final YJToken token = makeToken(loginJson);
		if (token.isSuc()) {
			uToken = token;
		}
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAuthResult(token);
				}
				if (token.isSuc() && plugin != null) {
					plugin.callTokenSuccess();
				}
			}
		});
	}

	/**
	 * The JSON's sessionid names the session it was built from: the own platform's (mobile
	 * YJBaseInfo) or the plug-in path's (gamesdk YJBaseInfo). The token is verified when that
	 * session is there and has a numeric uid other than 0.
	 */
	static YJToken makeToken(String loginJson) {
		YJToken token = new YJToken();
		token.setSuc(false);
		token.setMsg("登录验证失败，请重新登录");
		token.setExtension("5");
		try {
			JSONObject json = new JSONObject(loginJson);
			String sessionid = json.optString("sessionid");
			LoginReturn session = com.selvora.mobile.status.YJBaseInfo.get().gSessionObj;
			if (session == null || !sessionid.equals(session.getSessionid())) {
				session = com.selvora.gamesdk.net.status.YJBaseInfo.gSessionObj;
			}
			if (session == null || sessionid.isEmpty() || !sessionid.equals(session.getSessionid()) || session.getUid() == null) {
				return token;
			}
			int userID = Integer.parseInt(session.getUid().trim());
			if (userID == 0) {
				return token;
			}
			token.setSuc(true);
			token.setMsg("");
			token.setExtension("");
			token.setUserID(userID);
			token.setUsername(session.getUname());
			token.setToken(sessionid);
			token.setSdkUserID(json.optString("openid"));
			token.setSdkUsername(json.optString("openid"));
		} catch (Exception e) {
			Log.e(TAG, "login result not verified: " + e);
		}
		return token;
	}

	/** Forgets the token and tells the listener. */
	public void onLogout() {
		uToken = null;
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onLogout();
				}
			}
		});
	}

	public void onAppCreate(Application application) {
		this.application = application;
	}

	/**
	 * Loads the settings from the base Context: developInfo, and the domains for both this SDK
	 * and the older one (YJDomainUtil).
	 */
	public void onAppAttachBaseContext(Application application, Context base) {
		developInfo = YJSDKParams.load(base);
		YJDomainUtil.getInstance().onAppAttachBaseContext(application, base);
		domainInfo = YJDomainUtil.getInstance().getSDKDomain();
	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
	}

	public void onCreate(Bundle savedInstanceState) {
		for (YJActivityCallback call : activityCallbacks) {
			call.onCreate(savedInstanceState);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (YJActivityCallback call : activityCallbacks) {
			call.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onStart() {
		for (YJActivityCallback call : activityCallbacks) {
			call.onStart();
		}
	}

	public void onPause() {
		for (YJActivityCallback call : activityCallbacks) {
			call.onPause();
		}
	}

	public void onResume() {
		for (YJActivityCallback call : activityCallbacks) {
			call.onResume();
		}
	}

	public void onNewIntent(Intent newIntent) {
		for (YJActivityCallback call : activityCallbacks) {
			call.onNewIntent(newIntent);
		}
	}

	public void onStop() {
		for (YJActivityCallback call : activityCallbacks) {
			call.onStop();
		}
	}

	public void onDestroy() {
		for (YJActivityCallback call : activityCallbacks) {
			call.onDestroy();
		}
	}

	public void onRestart() {
		for (YJActivityCallback call : activityCallbacks) {
			call.onRestart();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		for (YJActivityCallback call : activityCallbacks) {
			call.onConfigurationChanged(newConfig);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		for (YJActivityCallback call : activityCallbacks) {
			call.onSaveInstanceState(outState);
		}
	}
}
