/*
 * Opens an HttpURLConnection for a URL and picks the route from the current network. Wi-Fi goes
 * direct. A connected mobile network goes through the system default HTTP proxy when one is set.
 * Anything else goes direct. It only creates the connection object, and the caller configures and
 * connects it. Any exception is logged and gives null, so callers must check the result.
 */
package com.selvora.mobile.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.selvora.common.Log;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

public class YJBaseNet {

	/**
	 * 创建链接，自动判断链接类型
	 */
	public static HttpURLConnection createConnection(Context context, URL url) {

		HttpURLConnection urlConnection = null;
		try {

			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo net = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (net != null && net.isAvailable() && net.isConnected()) {
				urlConnection = (HttpURLConnection) url.openConnection();
			} else {
				NetworkInfo netManager = cm
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (netManager != null && netManager.isAvailable()
						&& netManager.isConnected()) {
					Log.d("net", "connect by mobile");
					// A null default host means no proxy is configured, so the mobile path falls
					// back to a direct connection. The host and port are read again when the
					// address is built.
					String host = android.net.Proxy.getDefaultHost();
					if (host != null) {
						java.net.Proxy proxy = new java.net.Proxy(
								java.net.Proxy.Type.HTTP,
								new InetSocketAddress(Proxy.getDefaultHost(),
										Proxy.getDefaultPort()));
						urlConnection = (HttpURLConnection) url
								.openConnection(proxy);
					} else {
						urlConnection = (HttpURLConnection) url
								.openConnection();
					}
				} else {
					Log.d("net", "connect by other");
					urlConnection = (HttpURLConnection) url
							.openConnection();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("net", "connect errpr");
		}
		return urlConnection;
	}
}
