/*
 * Delivers a request's result on the handler's thread. A null callback is dropped without posting
 * anything.
 */
package com.selvora.sdk.net.utilss;

import android.os.Handler;

import com.selvora.sdk.net.GrRequestCallback;

public class YJRequestSend {

	/**
	 * 在mainHandler所在线程(主线程)回调 cb.onGrRequestFinished(flag, result)
	 */
	public static void doGrRequestFinished(final String flag, final Object result, final GrRequestCallback cb, Handler mainHandler) {
		if (cb == null) {
			return;
		}
		// The callback runs later on the handler's thread, after this method has returned.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				cb.onGrRequestFinished(flag, result);
			}
		});
	}
}
