/*
 * A singleton, created on its first getInsatnce() call, that hands download work to a
 * YJUpdateManageAllNet. startUpdate starts a download, and the other methods look up a file path
 * or a connection, or stop a connection, by an int key.
 */
package com.selvora.mobile.service;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 
 * 环境检测
 * 
 * 
 */
public class YJCheckEnvironment {

	private static YJCheckEnvironment instance = null;

	private YJCheckEnvironment() {
		manageNet = new YJUpdateManageAllNet();
	}

	public static YJCheckEnvironment getInsatnce() {
		if (instance == null) {
			instance = new YJCheckEnvironment();
		}
		return instance;
	}

	/**
	 * Static, yet set only in the private constructor, so it stays null until getInsatnce() first
	 * runs.
	 */
	private static YJUpdateManageAllNet manageNet;

	public String getFilePath(int key) {
		return manageNet.getFilePath(key);
	}

	public HttpURLConnection getURLConnection(int key) {
		return manageNet.getConnection(key);
	}

	public void clearUrlConnection(int key, YJUpdateHandler downHandler) {
		manageNet.stopURLConnection(key, downHandler);
	}

	public int startUpdate(String serviceUrl, String storagePath,
			boolean isSdCard, HashMap<String, Object> headers,
			YJUpdateHandler nHandler, Context context) {

		return manageNet.startDownload(serviceUrl, storagePath, isSdCard,
				headers, nHandler, context);
	}
}
