/*
 * Singleton that hands a payment to the channel plug-in started by YJSDK.init. It looks the
 * plug-in up on each call.
 */
package com.selvora.game.sdk.plugin;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJSDK;
import com.yj.sdk.BaseSDK;

/**
 * The pay function of the channel plug-in that YJSDK.init started.
 */
public class YJPay {
	private static YJPay instance;

	private YJPay() {
	}

	public static YJPay getInstance() {
		if (instance == null) {
			instance = new YJPay();
		}
		return instance;
	}

	public void pay(YJPayParams params) {
		BaseSDK plugin = YJSDK.getInstance().getPlugin();
		// Before init has started a plug-in, the payment is only logged and dropped, with no
		// result sent to the game.
		if (plugin == null) {
			Log.e("YJPay", "no pay plug-in started");
			return;
		}
		plugin.callPay(params);
	}
}
