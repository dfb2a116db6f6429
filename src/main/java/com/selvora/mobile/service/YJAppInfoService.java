/*
 * Copies the game id and app key from the manifest meta-data, and the app label, into the SDK's
 * preferences. The work runs on the shared thread pool, so the values appear some time after
 * getAppInfoThread returns.
 */
package com.selvora.mobile.service;

import android.app.Activity;
import android.content.Context;

import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.utils.Constants;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;

/**
 * Records the game's id, key and name in the SDK's preferences, off the caller's thread.
 */
public class YJAppInfoService {
	private final Context mContext;

	public YJAppInfoService(Activity activity) {
		// The application context is kept instead of the activity, so the pooled task does not
		// hold the activity.
		mContext = activity.getApplicationContext();
	}

	public void getAppInfoThread() {
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				ImageUtils.setSharePreferences(mContext, Constants.GAME_ID,
						"" + YJHttpUtils.getIntFromMateData(mContext, "GAORE_GAME_ID"));
				ImageUtils.setSharePreferences(mContext, Constants.GAME_KEY,
						YJHttpUtils.getStringFromMateData(mContext, "GAORE_APP_KEY"));
				ImageUtils.setSharePreferences(mContext, Constants.GAME_NAME,
						CommonFunctionUtils.getAppName(mContext));
			}
		});
	}
}
