package com.selvora.gamesdk.statistics.util;

import android.content.Context;

/** The older SDK's Util: the shared one, with its own double-click timer (the game's login guard is not gamesdk's). */
public class Util extends com.selvora.statistics.util.Util {
	private static long sLastClickTime;

	/** 距上次调用不足500毫秒时为true */
	public static synchronized boolean isFastDoubleClick(Context context) {
		long now = System.currentTimeMillis();
		if (now - sLastClickTime < 500) {
			return true;
		}
		sLastClickTime = now;
		return false;
	}
}
