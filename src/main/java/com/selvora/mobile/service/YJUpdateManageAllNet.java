/*
 * Downloads each file on its own named thread. startDownload assigns a task id, works out the
 * target file and records its path before the thread starts. The worker connects, reports the
 * response code, streams to the file with percentage updates, and then reports success or an
 * exception. All callbacks are posted to the main looper. stopURLConnection marks the id as
 * stopped and disconnects it, which ends the loop either by the stop check or by a read failure
 * that is then not reported.
 */
package com.selvora.mobile.service;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads files on worker threads, one task id each. Callbacks reach the task's YJUpdateHandler
 * on the main looper (after startDownload has returned the id). The connection of a task is
 * kept until it finishes or is stopped; its file path stays known after that.
 */
public class YJUpdateManageAllNet {
	/**
	 * Shared by all instances, so task ids stay unique across managers for the life of the
	 * process.
	 */
	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
	private final Map<Integer, HttpURLConnection> connections = new ConcurrentHashMap<Integer, HttpURLConnection>();
	private final Map<Integer, String> filePaths = new ConcurrentHashMap<Integer, String>();
	private final Map<Integer, Boolean> stopped = new ConcurrentHashMap<Integer, Boolean>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public int startDownload(final String url, final String storagePath, final boolean isSdCard,
			final HashMap<String, Object> headers, final YJUpdateHandler handler, final Context context) {
		final int id = NEXT_ID.getAndIncrement();
		// The file name is the last path segment without its query, so "a/b/game.apk?v=2" gives
		// "game.apk".
		String name = url.substring(url.lastIndexOf('/') + 1);
		int q = name.indexOf('?');
		if (q >= 0) {
			name = name.substring(0, q);
		}
		if (name.length() == 0) {
			// A URL ending in "/" gives an empty name. The name then becomes, for example,
			// "update_3.apk" for task 3.
			name = "update_" + id + ".apk";
		}
		// storagePath is the apk file itself when it ends with ".apk", else the folder for it
		File dir = storagePath != null ? new File(storagePath)
				: isSdCard ? new File(Environment.getExternalStorageDirectory(), "YJDownload")
						: context.getFilesDir();
		// A storagePath ending in ".apk" is used as the file itself. Otherwise it is treated as
		// the folder that receives the derived name.
		final File file = dir.getName().endsWith(".apk") ? dir : new File(dir, name);
		// The path is recorded before the thread starts, so getFilePath works as soon as the id is
		// returned.
		filePaths.put(id, file.getAbsolutePath());
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(id, url, file, headers, handler);
			}
		}, "YJUpdate-" + id).start();
		return id;
	}

	private void download(final int id, String url, File file, HashMap<String, Object> headers,
			final YJUpdateHandler handler) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (headers != null) {
				for (Map.Entry<String, Object> h : headers.entrySet()) {
					conn.setRequestProperty(h.getKey(), String.valueOf(h.getValue()));
				}
			}
			// The connection is registered before the blocking response call, so a stop request
			// can disconnect it while it waits.
			connections.put(id, conn);
			final int code = conn.getResponseCode();
			post(new Runnable() {
				public void run() {
					if (handler.connectionCallback != null) {
						// Success is mapped to 0, while any other status is passed through
						// unchanged, for example 404.
						handler.connectionCallback.callback(id, code == HttpURLConnection.HTTP_OK ? 0 : code);
					}
				}
			});
			if (code != HttpURLConnection.HTTP_OK) {
				// On a non-200 response only the connection callback fires, with no exception or
				// success callback.
				connections.remove(id);
				return;
			}
			long total = conn.getContentLength();
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			long read = 0;
			int lastPercent = -1;
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					if (stopped.containsKey(id)) {
						// Stopping returns without a success callback. The finally block still
						// closes both streams and leaves the partial file in place.
						return;
					}
					out.write(buf, 0, n);
					read += n;
					// The percentage uses long arithmetic: 4096 bytes read of 8192 gives 50. The
					// size is -1 or 0 when unknown, and the percentage then stays 0.
					final int percent = total > 0 ? (int) (read * 100 / total) : 0;
					// Only a change is posted. A large file therefore sends at most about 101
					// updates instead of one per 8 KB buffer.
					if (percent != lastPercent) {
						lastPercent = percent;
						post(new Runnable() {
							public void run() {
								if (handler.percentCallback != null) {
									handler.percentCallback.callback(id, percent);
								}
							}
						});
					}
				}
			} finally {
				in.close();
				out.close();
			}
			post(new Runnable() {
				public void run() {
					if (handler.succesCallback != null) {
						handler.succesCallback.callback(id, 0);
					}
				}
			});
		} catch (final Exception e) {
			connections.remove(id);
			// A stopped task's failure comes from the disconnect, so it is not reported as an
			// error.
			if (!stopped.containsKey(id)) {
				post(new Runnable() {
					public void run() {
						if (handler.exceptionCallback != null) {
							handler.exceptionCallback.callback(id, -1, e);
						}
					}
				});
			}
		}
	}

	private void post(Runnable r) {
		mainHandler.post(r);
	}

	/** The task's open connection; null once it has finished or been stopped. */
	public HttpURLConnection getConnection(int id) {
		return connections.get(id);
	}

	public String getFilePath(int id) {
		return filePaths.get(id);
	}

	public void stopURLConnection(int id, YJUpdateHandler handler) {
		// The id is marked before disconnecting, so the worker sees the stop both in its loop
		// check and in its exception handler.
		stopped.put(id, Boolean.TRUE);
		HttpURLConnection conn = connections.remove(id);
		if (conn != null) {
			conn.disconnect();
		}
	}
}
