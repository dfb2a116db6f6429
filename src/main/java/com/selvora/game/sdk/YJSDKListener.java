package com.selvora.game.sdk;

import com.selvora.game.sdk.verify.YJToken;

/**
 * Receives YJSDK's results, always on the main thread.
 */
public interface YJSDKListener {

	void onResult(int code, String msg);

	void onLoginResult(String result);

	void onAuthResult(YJToken authResult);

	void onPayResult(YJPayResult result);

	void onLogout();

	void onInitResult(YJInitResult result);
}
