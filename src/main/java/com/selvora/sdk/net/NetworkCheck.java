/*
 * Reports whether an active network is connected. When none is, it shows the user a toast so
 * callers can simply skip their request.
 */
package com.selvora.sdk.net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selvora.common.ToastUtils;

public class NetworkCheck {

	/**
	 * 网络已连接时返回true, 否则提示用户并返回false
	 */
	public static boolean checkNetworkState(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and a missing active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		ToastUtils.toastShow(activity, "网络连接不可用，请检查网络设置");
		return false;
	}
}
