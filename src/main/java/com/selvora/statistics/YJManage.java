/*
 * Singleton whose activateGame stores the activation time once in the app's preferences. It logs
 * the game id from manifest meta-data together with the device id from Util.
 */
package com.selvora.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.selvora.common.Log;
import com.selvora.statistics.util.Util;

/**
 * 游戏激活记录: 本设备第一次激活时记下激活时间(本地偏好)并写日志
 */
public class YJManage {
	private static final String PREFS = "selvora_statistics";
	private static final String KEY_ACTIVATED = "gaore_activate_time";
	private static final YJManage sInstance = new YJManage();

	public static YJManage getInstance() {
		return sInstance;
	}

	public void activateGame(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// A value of 0 means the key was never written. The time is saved before logging, so a
		// second call in the same run already finds it and skips.
		if (sp.getLong(KEY_ACTIVATED, 0) == 0) {
			sp.edit().putLong(KEY_ACTIVATED, System.currentTimeMillis()).apply();
			Log.i("YJManage", "activate game " + Util.getIntFromMateData(activity, "GAORE_GAME_ID")
					+ " on device " + Util.getDeviceParams(activity));
		}
	}
}
