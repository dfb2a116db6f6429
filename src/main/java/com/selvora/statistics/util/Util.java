/*
 * Utility statics: manifest meta-data readers, a device id that falls back to a saved random id, a
 * 500 ms double-click guard, display-cutout helpers, the saved float position, and dp and
 * screen-size conversions.
 */
package com.selvora.statistics.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.selvora.mobile.utils.ImageUtils;

import java.util.UUID;

public class Util {
	private static long sLastClickTime;

	/**
	 * Reads one key of the app's manifest meta-data. A missing package, a missing bundle or a
	 * missing key all give null.
	 */
	private static Object getMetaData(Context context, String key) {
		try {
			Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return data == null ? null : data.get(key);
		} catch (Exception e) {
			return null;
		}
	}

	/** manifest meta-data的整数值, 没有或不是数字时为0 */
	public static int getIntFromMateData(Context context, String key) {
		Object value = getMetaData(context, key);
		// A meta-data value can come back as a number or as a String: "1024" parses to 1024, while
		// "12a" gives 0.
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			return value == null ? 0 : Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** manifest meta-data的字符串值(数字也转成字符串), 没有时为"" */
	public static String getStringFromMateData(Context context, String key) {
		Object value = getMetaData(context, key);
		return value == null ? "" : value.toString();
	}

	/** 设备标识: ANDROID_ID, 取不到时用本机生成并保存的随机id */
	public static String getDeviceParams(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null or empty ANDROID_ID falls back to a random id saved in the same preference file
		// that YJManage uses.
		if (id != null && id.length() > 0) {
			return id;
		}
		SharedPreferences sp = context.getSharedPreferences("selvora_statistics", Context.MODE_PRIVATE);
		id = sp.getString("device_id", null);
		if (id == null) {
			// A UUID without dashes is 32 hex digits. Saving it keeps the id the same across calls
			// for as long as the app's data is kept.
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("device_id", id).apply();
		}
		return id;
	}

	/** 距上次调用不足500毫秒时为true */
	public static synchronized boolean isFastDoubleClick(Context context) {
		long now = System.currentTimeMillis();
		// Only a call that passes records its time, so taps at 0, 300 and 600 ms give false, true,
		// false.
		if (now - sLastClickTime < 500) {
			return true;
		}
		sLastClickTime = now;
		return false;
	}

	/** 对话框窗口允许延伸到刘海区域(Android 9及以上) */
	public static void applyDialogCompat(Dialog dialog) {
		Window window = dialog.getWindow();
		// The cutout mode exists from API 28; older versions leave the window as it is.
		if (window != null && Build.VERSION.SDK_INT >= 28) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			window.setAttributes(lp);
		}
	}

	/** 系统自行处理刘海区域的机型(Android 9及以上)为true */
	public static boolean ModelCompare() {
		return Build.VERSION.SDK_INT >= 28;
	}

	/** 悬浮球位置[x, y], 来自偏好gaore_float_position("x|y"), 没有时为[0, 0] */
	public static int[] getFloatLocation(Context context) {
		int[] xy = new int[2];
		// The text is split on a literal pipe, so "120|340" gives [120, 340]. Any other shape
		// gives [0, 0], and if only the second number is bad, the first one is still kept.
		String[] parts = ImageUtils.getStringKeyForValue(context, "gaore_float_position").split("\\|");
		if (parts.length == 2) {
			try {
				xy[0] = Integer.parseInt(parts[0]);
				xy[1] = Integer.parseInt(parts[1]);
			} catch (NumberFormatException ignored) {
			}
		}
		return xy;
	}

	public static class DensityUtil {
		public static int dip2px(Context context, float dpValue) {
			// Adding 0.5 rounds positive values to the nearest pixel: 10 dp at density 2.75 is
			// 27.5 + 0.5, which gives 28 px.
			return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
		}
	}

	public static class GetScreenParams {
		/**
		 * Pixel sizes from the current display metrics, the same values ScreenUtils returns.
		 */
		public static int getHeight(Context context) {
			return context.getResources().getDisplayMetrics().heightPixels;
		}

		public static int getTotalWidth(Context context) {
			return context.getResources().getDisplayMetrics().widthPixels;
		}
	}
}
