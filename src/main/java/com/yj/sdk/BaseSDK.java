package com.yj.sdk;

import android.app.Activity;
import android.app.ProgressDialog;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJUserExtraData;

import java.lang.reflect.Method;

/**
 * Base of a channel plug-in. YJSDK, YJUser and YJPay drive the protected hooks through the public
 * call* methods. A plug-in supports a hook when it declares it.
 */
public abstract class BaseSDK {

	public enum SDKState {
		StateDefault, StateInited, StateLogined
	}

	protected SDKState state = SDKState.StateDefault;

	private ProgressDialog loadingActivity = null;

	protected void getParams(YJSDKParams params) {
	}

	protected void init() {
	}

	protected void login() {
	}

	protected void pay(YJPayParams params) {
	}

	protected void logout() {
	}

	protected void exit() {
	}

	protected void submitExtraData(YJUserExtraData extraData) {
	}

	protected void getTokenSuccess() {
	}

	/** Hands the plug-in its settings, then starts it. */
	public void callInit(YJSDKParams params) {
		getParams(params);
		init();
	}

	public void callLogin() {
		login();
	}

	public void callPay(YJPayParams params) {
		pay(params);
	}

	public void callLogout() {
		logout();
	}

	public void callExit() {
		exit();
	}

	public void callSubmitExtraData(YJUserExtraData extraData) {
		submitExtraData(extraData);
	}

	public void callTokenSuccess() {
		getTokenSuccess();
	}

	/** True when the plug-in class declares the hook of that name, e.g. "exit". */
	public boolean isSupport(String hook) {
		for (Class<?> c = getClass(); c != BaseSDK.class; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(hook)) {
					return true;
				}
			}
		}
		return false;
	}

	/** One non-cancellable dialog at a time; a second call keeps the first message. */
	protected void showProgressDialog(Activity context, String title) {
		if (loadingActivity == null) {
			loadingActivity = new ProgressDialog(context);
			loadingActivity.setIndeterminate(true);
			loadingActivity.setCancelable(false);
			loadingActivity.setCanceledOnTouchOutside(false);
			loadingActivity.setMessage(title);
			loadingActivity.show();
		}
	}

	protected void hideProgressDialog(Activity context) {
		if (loadingActivity != null) {
			loadingActivity.dismiss();
			loadingActivity = null;
		}
	}
}
