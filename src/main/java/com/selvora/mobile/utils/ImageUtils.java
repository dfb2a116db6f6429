/*
 * Stores and reads string, int and boolean values and the coin info in one private
 * SharedPreferences file. It also provides helpers for screen size, dp conversion, window dimming,
 * the app label, a package check and image download. Each write commits synchronously, and reads
 * fall back to "", 0, false or null when a key is absent. downLoadAndSetBitmap fetches an image on
 * the shared YJThreadManager pool and saves it with addImageToCache. It then posts the bitmap to
 * the main thread, which shows it only if the ImageView still carries the same url as its tag.
 */
package com.selvora.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.sdk.net.model.CoinInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The SDK's SharedPreferences store (keys in {@link Constants}) and small screen/image helpers.
 */
public class ImageUtils {
	/**
	 * Every getter and setter here goes through this one file, so a value written under a key by
	 * one method is read back under that key by the others.
	 */
	private static final String PREFS_NAME = "gaore_sdk";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void setSharePreferences(Context context, String key, String value) {
		// commit blocks the calling thread until the value is written to disk, so these setters
		// are best kept off tight UI paths.
		prefs(context).edit().putString(key, value).commit();
	}

	public static void setSharePreferences(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void setSharePreferences(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	/** "" when the key is absent. */
	public static String getStringKeyForValue(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static int getIntKeyForValue(Context context, String key) {
		// An absent key reads as 0, which a caller cannot tell apart from a stored 0.
		return prefs(context).getInt(key, 0);
	}

	public static boolean getStringKeyForBoolValue(Context context, String key) {
		// An absent key reads as false.
		return prefs(context).getBoolean(key, false);
	}

	public static void setCoinInfoToSharePreferences(Context context, CoinInfo info) {
		// Both fields go into one editor and one commit, so they are stored together; info must be
		// non-null.
		prefs(context).edit().putString(Constants.GAME_COIN_EXCHANGE_RATE, info.getExchange_rate())
				.putString(Constants.GAME_COIN_NAME, info.getName()).commit();
	}

	/** Never null; the exchange rate is null until the server's rate has been stored. */
	public static CoinInfo getCoinInfoFromSharePreferences(Context context) {
		CoinInfo info = new CoinInfo();
		// Both reads use null as the default, unlike getStringKeyForValue, so an unset name also
		// comes back null.
		info.setExchange_rate(prefs(context).getString(Constants.GAME_COIN_EXCHANGE_RATE, null));
		info.setName(prefs(context).getString(Constants.GAME_COIN_NAME, null));
		return info;
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// getMetrics reports the display size the app may use, which can leave out system bars.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the cast rounds to the nearest pixel for non-negative values: 3dp at
		// density 2.625 is 7.875, plus 0.5 is 8.375, cast to 8.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Dims what lies behind the dialog to the given alpha. */
	public static void setBackGroundAlpha(Dialog dialog, Activity activity, float bgAlpha) {
		Window window = dialog.getWindow();
		if (window == null) {
			return;
		}
		// The dim flag has to be on for dimAmount to have any effect.
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = window.getAttributes();
		// bgAlpha 0.7 gives dimAmount 0.3; bgAlpha is expected in 0..1, matching dimAmount's
		// range.
		lp.dimAmount = 1f - bgAlpha;
		window.setAttributes(lp);
	}

	/** Dims the activity while the popup shows, restores it when the popup is dismissed. */
	public static void setBackGroundAlpha(PopupWindow popupWindow, final Activity activity) {
		// Halves the alpha of the whole activity window right away, not only its background.
		setWindowAlpha(activity, 0.5f);
		// A PopupWindow keeps one dismiss listener, so this replaces any listener set earlier on
		// the same popup.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(activity, 1f);
			}
		});
	}

	private static void setWindowAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	public static String getApplicationName(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		return String.valueOf(context.getPackageManager().getApplicationLabel(info));
	}

	public static boolean isQQClientAvailable(Context context) {
		// True when either of the two listed packages is installed; the check itself is done by
		// CommonFunctionUtils.
		return CommonFunctionUtils.isAppInstalled(context, "com.tencent.mobileqq") || CommonFunctionUtils.isAppInstalled(context, "com.tencent.tim");
	}

	private static File cacheFile(String fileName) {
		// The path is built by string concatenation, so Constants.GAORE_PATH supplies the
		// separators around the folder name.
		return new File(Environment.getExternalStorageDirectory() + Constants.GAORE_PATH + fileName);
	}

	/** Writes the bitmap as PNG to external /YJDownload/&lt;fileName&gt;. */
	public static void addImageToCache(Bitmap bitmap, String fileName) {
		File file = cacheFile(fileName);
		// Creates the folder first, since FileOutputStream fails when the parent directory is
		// missing.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// PNG is lossless, so the quality argument of 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				// Closing in finally releases the file even when compress throws.
				out.close();
			}
		} catch (Exception e) {
			// Failures are only logged; the caller gets no result or signal.
			e.printStackTrace();
		}
	}

	/** Downloads the image at url on the pool, caches it under fileName and shows it in the view. */
	public static void downLoadAndSetBitmap(int position, final ImageView imageView, ViewGroup parent,
			final String fileName, final String url) {
		// The tag marks which url the view wants now; the main-thread check below compares against
		// it.
		imageView.setTag(url);
		// Bound to the main looper because the ImageView may only be touched on the UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Connect and read each time out after 10000 ms, and the failure then lands in
					// the catch below.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					InputStream in = conn.getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					conn.disconnect();
					// decodeStream returns null for data that is not a decodable image, and then
					// nothing is cached or shown.
					if (bitmap == null) {
						return;
					}
					// Writes the cache file on the worker thread, before the bitmap is posted to
					// the view.
					addImageToCache(bitmap, fileName);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// If the view was given another url meanwhile, as happens with
							// recycled list rows, the older image is dropped instead of
							// overwriting the newer request.
							if (url.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					// Network or file errors leave the ImageView showing whatever it had before.
					e.printStackTrace();
				}
			}
		});
	}
}
