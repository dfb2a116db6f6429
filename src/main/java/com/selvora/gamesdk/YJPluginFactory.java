/*
 * Singleton that builds a YJSDKDomain from the SDK settings, reading assets again on each
 * getSDKDomain call.
 */
package com.selvora.gamesdk;

import android.content.Context;

import com.selvora.game.sdk.YJSDKParams;

public class YJPluginFactory {
	private static YJPluginFactory instance;

	private YJPluginFactory() {
	}

	public static YJPluginFactory getInstance() {
		if (instance == null) {
			instance = new YJPluginFactory();
		}
		return instance;
	}

	/**
	 * Reads the domains from the same settings as YJSDK.developInfo.
	 */
	public YJSDKDomain getSDKDomain(Context context) {
		// A missing settings file gives empty domain values, not an exception.
		return new YJSDKDomain(YJSDKParams.load(context));
	}
}
