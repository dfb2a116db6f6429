/*
 * Handles taps on the update notification. Extras carry the notification id, download session,
 * finish flag and file path. A nonzero notification id releases the session's connection, clears
 * the notification and removes the id from YJVersionUpdateService.mMap. When the download is
 * finished and the path is not blank, it opens the package installer on a content Uri from
 * YJApkProvider and grants read access to it.
 */
package com.selvora.mobile.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selvora.common.Log;

import java.io.File;

public class YJVersionUpdateNotify extends BroadcastReceiver {

	public static final String NOTIFY_ACTION = "android.intent.gr.sns.commplatform.versionupdate.notify";
	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.mContext = context.getApplicationContext();
		NotificationManager notifyManager;
		if (intent.getAction().equals(
		 ""+NOTIFY_ACTION)) {
			notifyManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			int notificationId = 0;
			int sessionId = 0;
			Log.i("YJVersionUpdateNotify", "WdVersionUpdateNotify receive");
			boolean finish = false;
			String apkFilePath = null;
			try {
				notificationId = intent.getIntExtra("nd2snsNotifyId", 0);
				sessionId = intent.getIntExtra("nd2snsSessionid", 0);
				finish = intent.getBooleanExtra("nd2downfinishFlag", false);
				apkFilePath = intent.getStringExtra("nd2appFilePath");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i("YJVersionUpdateNotify", notificationId + "|" + sessionId + "|"
					+ finish + "|" + apkFilePath);
			// 0 is the default when the extra is missing, so such broadcasts do nothing beyond
			// logging.
			if (notificationId != 0) {
				YJCheckEnvironment.getInsatnce().clearUrlConnection(sessionId, null);
				notifyManager.cancel(notificationId);
				if(finish){
				if (apkFilePath != null && !apkFilePath.trim().equals("".trim())) {
					Uri uri = YJApkProvider.uriFor(mContext, new File(apkFilePath));
					Intent intent1 = new Intent(Intent.ACTION_VIEW);
					// NEW_TASK is required because the activity is started from a receiver context
					// rather than an Activity.
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent1.setDataAndType(uri,
							"application/vnd.android.package-archive");
					mContext.startActivity(intent1);
				}
				}
				YJVersionUpdateService.mMap.remove(notificationId);
				System.gc();
			}
		}
		
	}
}
