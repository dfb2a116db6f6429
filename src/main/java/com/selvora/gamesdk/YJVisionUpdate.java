package com.selvora.gamesdk;

import android.app.Activity;

/**
 * Version check of the older SDK: hands on to com.selvora.mobile.YJVisionUpdate and passes its
 * result codes to the gamesdk listener.
 */
public class YJVisionUpdate {
	private final com.selvora.mobile.YJVisionUpdate mUpdate;

	public YJVisionUpdate(Activity context, final YJCallBackListener.OnCallbackListener listener) {
		mUpdate = new com.selvora.mobile.YJVisionUpdate(context, listener == null ? null
				: new com.selvora.mobile.YJCallBackListener.OnCallbackListener() {
					@Override
					public void callback(int statuCode) {
						listener.sendEmptyMessage(statuCode);
					}
				});
	}

	public void checkUpdte(Activity activity) {
		mUpdate.checkUpdte(activity);
	}
}
