package com.selvora.gamesdk.net.status;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.selvora.sdk.net.model.LoginReturn;

/**
 * Process-wide state of the older SDK, used through static fields.
 */
public class YJBaseInfo {
	public static String gAppId = "";
	public static String gAppKey = "";
	public static Context gContext = null;
	public static volatile LoginReturn gSessionObj = null;
	public static boolean gIsPayCallback = false;
	public static boolean gIsRestartWhenSwitchAccount = false;
	/** ActivityInfo.SCREEN_ORIENTATION_* value set by YJControlCenter.setScreenOrientation. */
	public static int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
}
