/*
 * A background service that downloads one file, named by the "url" intent extra, into external
 * storage, or into the app's files directory when external storage is not mounted. Each start
 * hands the work to a shared thread pool and stops the service when the attempt ends, whether it
 * succeeded or not. An existing partial file is resumed by asking for a byte range from its
 * current length and appending when the server answers 206.
 */
package com.selvora.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.selvora.common.Log;
import com.selvora.mobile.utils.YJThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @Description: 下载classes.dex文件
 */
public class YJDownLoadDexService extends Service {

	public static final String ACTION = "android.intent.action.UpdateSoftService";

	public static final String KEY_URL = "url";// 文件下载地址

	private static YJDownLoadDexService mGrDownLoadService;

	/**
	 * Content length of the latest response, also used as the end of the resume range.
	 */
	private int mApkLength;

	public static YJDownLoadDexService getInstance(){
		if(mGrDownLoadService==null){
			mGrDownLoadService = new YJDownLoadDexService();
		}
		return mGrDownLoadService;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent != null) {
			// A null extra still reaches download(), where new URL(null) throws and the attempt
			// returns false.
			final String url = intent.getStringExtra(KEY_URL);
			YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					// The path is the storage directory, a slash and the URL's last segment.
					// getStoragePath already ends in a slash.
					String path = getStoragePath() + "/" + getFileNameOfTailFromUrl(url);
					// 本地文件
					final File file = new File(path);
					boolean res = download(url, file);
					if (res) {
						Log.i("load classes file success");
					}
					// Stops the service whatever the outcome; a failed download is only left
					// unlogged.
					stopSelf();
				}
			});

		}
	}

	private boolean download(final String fileUrl, File file) {
		URL url;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		HttpURLConnection mConn = null;
		
		int currPos = 0;
		try {
			url = new URL(fileUrl);
			mConn = (HttpURLConnection) url.openConnection();
			mConn.setRequestMethod("GET");
			// getContentLength() returns -1 when the server sends no length.
			mApkLength = mConn.getContentLength();
			byte[] tmpByte = new byte[1024];
			if (!file.exists()) {
				file.createNewFile();
			} else {
				// 断点续传
				currPos = (int) file.length();
				// For an existing file, it reconnects and asks for bytes from the file's current
				// length to the full length. For example, a 400-byte file of a 1000-byte resource
				// sends Range bytes=400-1000. A file already as long as the content length counts
				// as done without reading anything.
				url = new URL(fileUrl);
				mConn.disconnect();
				mConn = (HttpURLConnection) url.openConnection();
				mConn.setRequestMethod("GET");
				mConn.setRequestProperty("Range", "bytes=" + currPos + "-"
						+ mApkLength);
				if (currPos == mApkLength) {
					return true;
				}
			}
			int mResCode = mConn.getResponseCode();
			if (mResCode == 200 || mResCode == 206) {
				inputStream = mConn.getInputStream();
				// A 200 response overwrites the file from the start, and a 206 response appends to
				// the partial file.
				outputStream = new FileOutputStream(file, mResCode == 206);
				// Reads 1024-byte chunks until read returns -1. A zero-length read writes nothing
				// and the loop goes on.
				do {
					int len = inputStream.read(tmpByte);
					if (len > 0) {
						outputStream.write(tmpByte, 0, len);
						currPos += len;
					}
					if (len == -1) {
						break;
					}
				} while (true);
			} else {
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The streams and the connection are released on every path, including the early
			// returns above.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (mConn != null) {
				mConn.disconnect();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 获取存储路径
	 * 
	 * @return
	 */
	private String getStoragePath() {
		String path = null;
		String statu = Environment.getExternalStorageState();
		File file = null;
		// 判断SDcard是否存在
		if (statu != null && Environment.MEDIA_SHARED.equals(statu)) {
			// Storage in the shared state is unusable, so no path is returned and the file path
			// starts with "null".
			return null;
		}
		if (statu != null && Environment.MEDIA_MOUNTED.equals(statu)) {
			// 如果存在,则调用SDcard更新
			file = Environment.getExternalStorageDirectory();

		} else { // 如果不存在,则存于内部存储器中
			if (isExitInternalStorage()) {
				file = getApplication().getFilesDir();
			} else {
				return null;
			}
		}
		if (file != null) {
			// The trailing slash added here is why callers get a double slash before the file
			// name.
			path = file.getPath() + "/";
		}
		return path;
	}

	/**
	 * 判断是否可以用内存存储
	 * 
	 * @return
	 */
	private boolean isExitInternalStorage() {
		@SuppressWarnings("unused")
		File file = null;
		// Returns true whenever getFilesDir() gives a directory.
		file = getApplication().getFilesDir();
		if (file != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获得文件名字
	 * 
	 * @param url
	 * @return
	 */
	private String getFileNameOfTailFromUrl(String url) {
		String result = "";
		if (url != null && url.trim().length() > 0) {
			// Takes the text after the last '/': "a/b/classes.dex" gives "classes.dex". With no
			// '/', leftIndex is 0, and a trailing '/' makes leftIndex equal the length, so both
			// cases give "".
			int leftIndex = url.lastIndexOf("/") + 1;
			int rightIndex = url.length();
			if (leftIndex > 0 && rightIndex > 0 && rightIndex > leftIndex) {
				result = url.substring(leftIndex, rightIndex);
			}
		}
		return result;
	}
}
