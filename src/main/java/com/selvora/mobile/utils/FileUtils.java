/*
 * A process-wide singleton that copies an assets path, a single file or a whole folder tree, to a
 * directory on the shared thread pool. The outcome is stored in errorStr, and a done flag is set
 * on the main thread. It is reported either then or when a callback is set later, whichever comes
 * last. The stored result belongs to the latest copy started, because the instance is shared.
 */
package com.selvora.mobile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the assets to a directory on a worker thread; the result reaches the
 * callback on the main thread (so a callback set right after copyAssetsToSD still gets it).
 */
public class FileUtils {
	/**
	 * Created once. The context passed on later calls is ignored.
	 */
	private static FileUtils instance;
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private FileOperateCallback callback;
	private String errorStr;
	/**
	 * Written only on the main thread, so report always sees a finished result together with its
	 * error text.
	 */
	private boolean done;

	private FileUtils(Context context) {
		// The application context is kept so the singleton does not hold an activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized FileUtils getInstance(Context context) {
		if (instance == null) {
			instance = new FileUtils(context);
		}
		return instance;
	}

	public FileUtils copyAssetsToSD(final String srcPath, final String sdPath) {
		// Resetting done stops a callback set during a new copy from receiving the previous copy's
		// result.
		done = false;
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					copyAssets(srcPath, sdPath);
					errorStr = null;
				} catch (Exception e) {
					// String.valueOf turns an exception with no message into the text "null", so
					// onFailed never receives null.
					errorStr = String.valueOf(e.getMessage());
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						done = true;
						report();
					}
				});
			}
		});
		return this;
	}

	private void copyAssets(String src, String dest) throws Exception {
		// A folder lists its entries, while a single file lists none and is copied as one file by
		// the else branch.
		String[] names = context.getAssets().list(src);
		if (names != null && names.length > 0) {
			File dir = new File(dest);
			// An existing directory is reused. Only a failed mkdirs aborts the copy.
			if (!dir.exists() && !dir.mkdirs()) {
				throw new Exception("mkdirs failed: " + dest);
			}
			for (String name : names) {
				copyAssets(src + "/" + name, dest + "/" + name);
			}
		} else {
			InputStream is = context.getAssets().open(src);
			OutputStream os = null;
			try {
				os = new FileOutputStream(new File(dest));
				byte[] buffer = new byte[8192];
				int n;
				while ((n = is.read(buffer)) != -1) {
					os.write(buffer, 0, n);
				}
			} finally {
				is.close();
				if (os != null) {
					os.close();
				}
			}
		}
	}

	private void report() {
		// Nothing is reported until the copy has finished and a callback exists. Whichever of
		// these comes second triggers the report.
		if (!done || callback == null) {
			return;
		}
		if (errorStr == null) {
			callback.onSuccess();
		} else {
			callback.onFailed(errorStr);
		}
	}

	public void setFileOperateCallback(FileOperateCallback callback) {
		this.callback = callback;
		// A callback set after the copy has finished gets the stored result immediately. Setting a
		// callback again reports the same result again.
		report();
	}

	public interface FileOperateCallback {
		void onSuccess();

		void onFailed(String error);
	}
}
