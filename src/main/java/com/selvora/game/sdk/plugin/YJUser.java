/*
 * Singleton that forwards login, logout, exit and role data to the channel plug-in started by
 * YJSDK.init. Each call looks the plug-in up again, so one started after getInstance is still
 * used.
 */
package com.selvora.game.sdk.plugin;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJSDK;
import com.selvora.game.sdk.YJUserExtraData;
import com.yj.sdk.BaseSDK;

/**
 * The user functions of the channel plug-in that YJSDK.init started.
 */
public class YJUser {
	private static YJUser instance;

	private YJUser() {
	}

	public static YJUser getInstance() {
		if (instance == null) {
			instance = new YJUser();
		}
		return instance;
	}

	/**
	 * Logs and returns null when no plug-in is started; each caller then skips its call without
	 * telling the game.
	 */
	private BaseSDK plugin() {
		BaseSDK plugin = YJSDK.getInstance().getPlugin();
		if (plugin == null) {
			Log.e("YJUser", "no user plug-in started");
		}
		return plugin;
	}

	public void login() {
		BaseSDK plugin = plugin();
		if (plugin != null) {
			plugin.callLogin();
		}
	}

	public void logout() {
		BaseSDK plugin = plugin();
		if (plugin != null) {
			plugin.callLogout();
		}
	}

	public void exit() {
		BaseSDK plugin = plugin();
		if (plugin != null) {
			plugin.callExit();
		}
	}

	public void submitExtraData(YJUserExtraData extraData) {
		BaseSDK plugin = plugin();
		if (plugin != null) {
			plugin.callSubmitExtraData(extraData);
		}
	}

	/**
	 * Asks YJSDK directly without logging, so a check made before init quietly returns false.
	 */
	public boolean isSupport(String method) {
		BaseSDK plugin = YJSDK.getInstance().getPlugin();
		return plugin != null && plugin.isSupport(method);
	}
}
