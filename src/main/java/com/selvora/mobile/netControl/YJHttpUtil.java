/*
 * Blocking HTTP GET helpers for JSON text and for the notice bitmap, with 10 s connect and 15 s
 * read timeouts. Every fetch records its content length in a per-thread slot before reading. On
 * failure, a cache hit or an undecodable image, message 0 goes to the handler. The caller then
 * takes that as the signal to use the cached copy.
 */
package com.selvora.mobile.netControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import com.selvora.mobile.utils.Constants;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.statistics.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP fetches for YJDownUtil. mTotalLength holds the content length of the calling thread's
 * last fetch. When the fetch fails, or the cached notice image is still current (same length as
 * stored under gaore_image_length), the handler is told to use the cached copy and null is returned.
 */
public class YJHttpUtil {
	/**
	 * A per-thread slot, so concurrent fetches do not overwrite each other's length. It holds -1
	 * when the server sends no length.
	 */
	public static final ThreadLocal<Integer> mTotalLength = ThreadLocal.withInitial(() -> 0);

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(15000);
		return conn;
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		try {
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		// The stream is always closed in the finally block, even when a read throws partway
		// through.
		return out.toByteArray();
	}

	public static Object getJSON(String url, Handler handler, Context context) {
		try {
			HttpURLConnection conn = open(url);
			mTotalLength.set(conn.getContentLength());
			// The body is decoded as UTF-8 whatever charset the server declares.
			String json = new String(read(conn.getInputStream()), "UTF-8");
			conn.disconnect();
			return json;
		} catch (Exception e) {
			e.printStackTrace();
			if (handler != null) {
				// The handler is optional here, and a null handler means a failure only returns
				// null.
				handler.sendEmptyMessage(0);
			}
			return null;
		}
	}

	public static Object getBitmap(String url, Handler handler, Context context) {
		try {
			HttpURLConnection conn = open(url);
			mTotalLength.set(conn.getContentLength());
			File cached = new File(Environment.getExternalStorageDirectory() + Constants.GAORE_PATH
					+ Util.getIntFromMateData(context, "GAORE_GAME_ID"));
			// A cache hit needs a positive length, an existing cached file and an equal stored
			// length. For example, a length of 20480 with 20480 stored skips the download, sends 0
			// and returns null.
			if (mTotalLength.get() > 0 && cached.exists()
					&& mTotalLength.get() == ImageUtils.getIntKeyForValue(context, "gaore_image_length")) {
				conn.disconnect();
				handler.sendEmptyMessage(0);
				return null;
			}
			byte[] data = read(conn.getInputStream());
			conn.disconnect();
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap == null) {
				// When the bytes do not decode to an image, message 0 is sent and the null bitmap
				// is still returned.
				handler.sendEmptyMessage(0);
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			if (handler != null) {
				handler.sendEmptyMessage(0);
			}
			return null;
		}
	}
}
