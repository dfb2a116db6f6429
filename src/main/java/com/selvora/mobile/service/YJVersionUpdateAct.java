/*
 * Runs one download-and-install cycle and shows its progress in a status-bar notification. init
 * stores the request, builds the notification layout and a main-looper Handler, and registers
 * callbacks on a YJUpdateHandler. It then asks YJCheckEnvironment to start the download and
 * returns the task id. Each callback that matches that id becomes a Message with a status in arg1
 * and a percent in arg2, so every RemoteViews and notification change runs on the main thread. On
 * finish the notification gets a tap-through broadcast to YJVersionUpdateNotify, and the
 * downloaded file goes to CommonFunctionUtils.install.
 */
package com.selvora.mobile.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.selvora.common.Log;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;

import java.io.File;
import java.util.Date;

public class YJVersionUpdateAct {
	private final String TAG = YJVersionUpdateAct.class.getSimpleName();
	private String mUrl = null;
	private String mPath = null;
	private String mName;
	/**
	 * Expected total size. It is filled from init's versionId argument and used as the byte total
	 * for the progress text.
	 */
	private long mSize;
	private Context mApplicationContext;
	private RemoteViews mRemoteViews = null;
	private Notification mNotification = new Notification();
	private Intent mIntent;
	/**
	 * Bytes received, estimated from the percent rather than counted.
	 */
	private long mReciveLength;
	/**
	 * Status codes carried in Message.arg1 and handled by the Handler from createHandler.
	 */
	static final private int STATUS_DOWNLOAD_STOP = -1;
	static final private int STATUS_DOWNLOADING = 1;
	static final private int STATUS_DOWNLOAD_FINISHED = 2;
	private Handler mHandler;
	private int mNotifyId;
	/**
	 * Task id from YJCheckEnvironment.startUpdate. Callbacks that report any other session id are
	 * ignored.
	 */
	private int mUpdateTaskId;
	private int mStartId;
	private Service mService;
	private YJUpdateHandler mUpdateHandler;
	private NotificationManager mNotifyManager;

	/**
	 * Returns -1 with nothing set up when url is empty; otherwise returns the download task id.
	 * Any notification already under notifyId is cancelled first, so a restart begins with a fresh
	 * notification.
	 */
	public int init(String url, String path, String name, int versionId,
			int notifyId,  int startId, Service wdVersionUpdateService) {
		if (TextUtils.isEmpty(url)) {
			return -1;
		}
		this.mUrl = url;
		this.mPath = path;
		this.mName = name;
		this.mSize = versionId;
		mApplicationContext = wdVersionUpdateService.getApplicationContext();
		this.mNotifyId = notifyId;
		this.mStartId = startId;
		this.mService = wdVersionUpdateService;
		mNotifyManager = (NotificationManager) mApplicationContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotifyManager.cancel(notifyId);

		this.createRemoteViews(mApplicationContext);
		// The Handler must exist before startUpdate runs, because startUpdate posts its first
		// DOWNLOADING message through it.
		createHandler();
		
		init();// 初始化 mUpdateHandler
		return startUpdate();
	}

	/**
	 * Starts the download and posts a 0% DOWNLOADING message right away, so the notification shows
	 * before any progress callback arrives.
	 */
	private int startUpdate() {
		mUpdateTaskId = YJCheckEnvironment.getInsatnce().startUpdate(mUrl, mPath, false, null,
				mUpdateHandler, mApplicationContext);
		Log.d("WdVersionUpdateAct", "startUpdate sessionId:" + mUpdateTaskId);
		sendMessage(STATUS_DOWNLOADING, 0);
		return mUpdateTaskId;
	}

	/**
	 * Registers four callbacks on one YJUpdateHandler. Success posts FINISHED at 100 and then
	 * releases the connection. A nonzero connection result or a nonzero error posts STOP, and
	 * percent reports post DOWNLOADING.
	 */
	private void init() {
		mUpdateHandler = new YJUpdateHandler();
		mUpdateHandler
				.setCallBackListener(new YJUpdateHandler.SuccesCallback() {

					@Override
					public void callback(int seesionId, int fileType) {
						if (seesionId == mUpdateTaskId) {
							sendMessage(STATUS_DOWNLOAD_FINISHED, 100);
							stopUpdate();
						}
					}
				});
		mUpdateHandler
				.setCallBackListener(new YJUpdateHandler.HttpCreateConnectionCallback() {

					@Override
					public void callback(int seesionId, int result) {
						if (result != 0) {

							if (seesionId == mUpdateTaskId) {
								sendMessage(STATUS_DOWNLOAD_STOP, 0);

							}
						}
					}
				});

		mUpdateHandler
				.setCallBackListener(new YJUpdateHandler.ExceptionCallback() {

					@Override
					public void callback(int seesionId, int error, Exception e) {
						if (seesionId == mUpdateTaskId) {
							if (error != 0) {
								sendMessage(STATUS_DOWNLOAD_STOP, 0);
							}
						}
					}
				});

		mUpdateHandler
				.setCallBackListener(new YJUpdateHandler.OnlyPercentCallback() {

					@Override
					public void callback(int seesionId, int percent) {
						Log.d(TAG, "OnlyPercentCallback: "+ percent);
						if (seesionId == mUpdateTaskId) {
							sendMessage(STATUS_DOWNLOADING, percent);
						}
					}
				});
	}

	/**
	 * Releases this task's connection. Exceptions are printed and swallowed.
	 */
	private void stopUpdate() {
		try {
			YJCheckEnvironment.getInsatnce().clearUrlConnection(mUpdateTaskId,
					mUpdateHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the layout once and caches it in mRemoteViews; later calls return the cached views.
	 * The progress bar starts at 0 of 100, and the timestamp shows the clock time if it is today,
	 * otherwise the date.
	 */
	private RemoteViews createRemoteViews(Context wdApplicationContext) {
		if (mRemoteViews == null) {
			mRemoteViews = new RemoteViews(
					wdApplicationContext.getPackageName(),
					ResContainer.layout.yj_version_update);
			mRemoteViews.setTextViewText(
					ResContainer.id.gr_title,
					CommonFunctionUtils.getAppName(wdApplicationContext) + wdApplicationContext.getString(ResContainer.string.yj_version_update_loading,
							(this.mName == null) ? "" : this.mName));
			mRemoteViews.setViewVisibility(ResContainer.id.gr_progress_tip,
					View.GONE);
			mRemoteViews.setProgressBar(ResContainer.id.gr_version_update, 100,
					0, false);
			long now = System.currentTimeMillis();
			Date date = new Date(now);
			String time;
			if (android.text.format.DateUtils.isToday(now)) {
				time = DateFormat.getTimeFormat(wdApplicationContext).format(
						date);
			} else {
				time = DateFormat.getDateFormat(wdApplicationContext).format(
						date);
			}
			mRemoteViews.setTextViewText(ResContainer.id.gr_time, time);
		}
		return mRemoteViews;
	}

	/**
	 * Packs the status into arg1 and the percent into arg2. The Handler runs on the main looper,
	 * so handling happens there whatever thread the callback came from.
	 */
	private void sendMessage(int what, int arg2) {
		Message msg = mHandler.obtainMessage();
		msg.arg1 = what;
		msg.arg2 = arg2;
		mHandler.sendMessage(msg);
	}

	/**
	 * The first call builds the Intent and a broadcast PendingIntent keyed by mNotifyId, and sets
	 * the layout, icon and auto-cancel. With FLAG_UPDATE_CURRENT, a later PendingIntent for the
	 * same id replaces the extras. Later calls only refresh the progress tip.
	 */
	private void updateProgress() {

		if (mIntent == null) {
			mIntent = new Intent(mApplicationContext,
					YJVersionUpdateNotify.class);
			mIntent.setAction(YJVersionUpdateNotify.NOTIFY_ACTION);
			mIntent.putExtra("nd2snsNotifyId", this.mNotifyId);
			mIntent.putExtra("nd2snsSessionid", this.mUpdateTaskId);
			mIntent.putExtra("nd2downfinishFlag", false);
			mIntent.putExtra("nd2startId", this.mStartId);
			mNotification.contentIntent = PendingIntent.getBroadcast(
					mApplicationContext, this.mNotifyId, mIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			mNotification.contentView = this.mRemoteViews;
			mNotification.icon = ResContainer.drawable.yj_bbs_logo;
			mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		} else {
			Log.d("YJVersionUpdateAct", "updateProgress else");
			updateProgressText(mApplicationContext);
		}
		Log.i(TAG, "updateProgress mReciveLength : " + mReciveLength);
	}

	/**
	 * Picks the one-value format when mSize is 0 and the received-of-total format otherwise, then
	 * makes the progress tip visible with a fixed label.
	 */
	private void updateProgressText(Context context) {
		String percent = null;
		if (mSize == 0) {
			percent = String
					.format(context
							.getString(ResContainer.string.yj_version_download_progress_2),
							YJUpdateTextHelp.getDownloadPercent(mReciveLength));
		} else {
			percent = String.format(
					context.getString(ResContainer.string.yj_version_download_progress),
					YJUpdateTextHelp.getDownloadPercent(mReciveLength),
					YJUpdateTextHelp.getDownloadPercent(mSize));
		}

		mRemoteViews.setViewVisibility(ResContainer.id.gr_progress_tip, View.VISIBLE);
		mRemoteViews.setTextViewText(ResContainer.id.gr_progress_tip, "正在下载");
	}
	/**
	 * Creates the main-looper Handler that applies each status message to the notification.
	 */
	private Handler createHandler() {
		mHandler = new Handler(Looper.getMainLooper()) {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int statues = msg.arg1;
				if (statues == STATUS_DOWNLOADING) {
					Log.i("WdVersionUpdateAct", "NOTI" + mSize);
					// Example: mSize 2000000 and arg2 25 give 500000. The product is computed as
					// long because mSize is long.
					mReciveLength = mSize * (msg.arg2) / 100;
					createRemoteViews(mApplicationContext);
					mRemoteViews.setProgressBar(ResContainer.id.gr_version_update, 100,
							msg.arg2, false);
					updateProgress();
					// When YJCheckEnvironment no longer holds a connection for this task, the
					// notification is removed instead of reposted, so a late progress message
					// cannot bring it back.
					if (YJCheckEnvironment.getInsatnce().getURLConnection(mUpdateTaskId) == null) {
						mNotifyManager.cancel(mNotifyId);
					} else {
						mNotifyManager.notify(mNotifyId, mNotification);
					}
				} else if (statues == STATUS_DOWNLOAD_STOP) {
					mNotifyManager.cancel(mNotifyId);
					Log.i("WdVersionUpdateAct", "stop service");
				} else if (statues == STATUS_DOWNLOAD_FINISHED) {
					// Cancels first, then reposts under the same id with the finished title, a
					// full bar and no progress tip.
					mNotifyManager.cancel(mNotifyId);
					mRemoteViews
							.setTextViewText(
									ResContainer.id.gr_title,
									CommonFunctionUtils
											.getAppName(mApplicationContext)
											+ mApplicationContext
													.getString(
															ResContainer.string.yj_version_update_loaded,
															(mName == null) ? ""
																	: mName));
					mRemoteViews.setProgressBar(ResContainer.id.gr_version_update, 100,
							100, false);
					mRemoteViews.setViewVisibility(ResContainer.id.gr_progress_tip,
							View.GONE);
					// The extras are rewritten so the receiver sees the finish flag as true and
					// gets the downloaded file path.
					mIntent.putExtra("nd2snsNotifyId", mNotifyId);
					mIntent.putExtra("nd2snsSessionid", mUpdateTaskId);
					mIntent.putExtra("nd2downfinishFlag", true);
					mIntent.putExtra("nd2startId", mStartId);
					mIntent.putExtra(
							"nd2appFilePath",
							YJCheckEnvironment.getInsatnce().getFilePath(
									mUpdateTaskId));
					mNotification.contentIntent = PendingIntent
							.getBroadcast(mApplicationContext, mNotifyId,
									mIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					mNotification.icon = ResContainer.drawable.yj_bbs_logo;
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;
					mNotifyManager.notify(mNotifyId, mNotification);
					
					// Installs right away as well; tapping the notification offers the same
					// install through YJVersionUpdateNotify.
					File file = new File( YJCheckEnvironment.getInsatnce().getFilePath(mUpdateTaskId));
					CommonFunctionUtils.install(file,mApplicationContext);

				}
			}

		};
		return mHandler;
	}
}
