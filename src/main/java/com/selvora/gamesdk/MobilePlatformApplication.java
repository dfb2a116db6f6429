package com.selvora.gamesdk;

import android.app.Application;

import com.selvora.gamesdk.net.status.YJBaseInfo;

/**
 * Holds the host application for the older SDK, taken from the context handed to init.
 */
public class MobilePlatformApplication {
	private static Application sApp;

	public static Application getApp() {
		if (sApp == null && YJBaseInfo.gContext != null) {
			sApp = (Application) YJBaseInfo.gContext.getApplicationContext();
		}
		return sApp;
	}
}
