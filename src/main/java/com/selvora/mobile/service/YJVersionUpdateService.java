/*
 * Android Service that starts one download for each start command. onStart reads the url, storage
 * path, name, size and notification id from the Intent, and initializes YJControlCenter with the
 * app id and key. It releases any earlier download recorded under the same notification id, then
 * posts to a main-looper Handler that creates a YJVersionUpdateAct and records its session id. Any
 * exception in onStart stops the service.
 */
package com.selvora.mobile.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.base.YJAppInfo;
import com.selvora.mobile.status.YJBaseInfo;

import java.util.HashMap;

public class YJVersionUpdateService extends Service {
	/**
	 * Shared with YJVersionUpdateNotify, which removes an entry when its notification is tapped.
	 */
	public static HashMap<Integer, Integer> mMap = new HashMap<Integer, Integer>();// <notifyId,seesionId>
	private Handler mHandler;
	static final Object object = new Object();

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		try {
			Log.e("WdVersionUpdateAct", "start");
			String url = intent.getStringExtra("url");
			String path = intent.getStringExtra("sdCardPath");
			String name = intent.getStringExtra("name");
			int versionId = intent.getIntExtra("size", 0);
			// -1 is the default when no notification id is given.
			int notifyId = intent.getIntExtra("notifyId", -1);
			YJAppInfo mAppInfo = new YJAppInfo();
			mAppInfo.setCtx(this);
			mAppInfo.setAppId(YJBaseInfo.get().gAppId);
			mAppInfo.setAppKey(YJBaseInfo.get().gAppKey);
			YJControlCenter.getInstance().inital(mAppInfo);
			cancelPreDown(this, notifyId);
			startUpdate(url, path, name, versionId, notifyId, startId,this);
		} catch (Exception e) {
			Log.e("WdVersionUpdateAct", e.toString());
			stopSelf();
		}
	

	}
	

	private void cancelPreDown(Context context, int notifyId) {
		com.selvora.common.Log.i("cancelPreDown", String.valueOf(notifyId));
		// Only a recorded, nonzero session is released, so starting again under the same notifyId
		// drops the previous connection.
		if (mMap != null && !mMap.isEmpty() && mMap.get(notifyId) != null
				&& mMap.get(notifyId) != 0) {
			YJCheckEnvironment.getInsatnce().clearUrlConnection(mMap.get(notifyId), null);
		}
	}

	private void startUpdate(final String url, final String path, final String name,
			final int versionId, final int notifyId, final int startId ,final Context context) {
		initHandler(url, path, name, versionId, notifyId, startId,context);
		Message msg = mHandler.obtainMessage();
		mHandler.sendMessage(msg);
	}

	/**
	 * Each start replaces mHandler. The single posted message creates the act on the main thread,
	 * so init and its first notification run there.
	 */
	private void initHandler(final String url, final String path, final String name, final int versionId,
			final int notifyId, final int startId, final Context context) {
		mHandler = new Handler(Looper.getMainLooper()) {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				YJVersionUpdateAct act = new YJVersionUpdateAct();
				int seesionId = act.init(url, path, name, versionId, notifyId,
						startId,YJVersionUpdateService.this);
				// Stores whatever init returns, including -1 when the url was empty.
				YJVersionUpdateService.mMap.put(notifyId, seesionId);
			}
		};
	}

	/**
	 * Stops the service only if startId is its most recent start. The call is made under a shared
	 * lock, and failures are printed.
	 */
	public static void stop(Service wdVersionUpdateService, int startId) {
		synchronized (object) {
			try {
				wdVersionUpdateService.stopSelfResult(startId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
