/*
 * Screen helpers: sizes from display metrics, a vendor notch feature check, snapshots of an
 * activity or dialog window drawn into a bitmap, saving a bitmap to the media store, and
 * reflective reads of system properties.
 */
package com.selvora.statistics.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.view.View;

import com.selvora.common.Log;

public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean hasNotchInScreenAtOppo(Context context) {
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	/** 对话框窗口的截图, 尚未布局时为null */
	public static Bitmap snapShotDialog(Context context, Dialog dialog) {
		return dialog.getWindow() == null ? null : draw(dialog.getWindow().getDecorView(), 0);
	}

	/** 界面截图, 不含状态栏 */
	public static Bitmap snapShotWithoutStatusBar(Activity activity) {
		View view = activity.getWindow().getDecorView();
		Rect frame = new Rect();
		// The visible frame's top is the height taken by the status bar, for example 72 px, and
		// draw leaves that strip out.
		view.getWindowVisibleDisplayFrame(frame);
		return draw(view, frame.top);
	}

	private static Bitmap draw(View view, int top) {
		int width = view.getWidth();
		// Shifting the canvas up by top drops that strip: a 1080x2340 view with top 72 gives a
		// 1080x2268 bitmap.
		int height = view.getHeight() - top;
		// A view that has not been measured has zero size, so this returns null instead of letting
		// createBitmap throw.
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(0, -top);
		view.draw(canvas);
		return bitmap;
	}

	/** 把图片保存到系统相册 */
	public static void saveBitmap(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		try {
			// Media store failures are logged rather than thrown; the title includes the current
			// time.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
					"account_" + System.currentTimeMillis(), "account");
		} catch (Exception e) {
			Log.e("ScreenUtils", "saveBitmap: " + e);
		}
	}

	public static class SystemProperties {
		/** android.os.SystemProperties的值, 取不到时为"" */
		public static String get(String key) {
			try {
				// The class is not in the public SDK, so it is reached by reflection.
				Class<?> c = Class.forName("android.os.SystemProperties");
				Object value = c.getMethod("get", String.class).invoke(null, key);
				return value == null ? "" : value.toString();
			} catch (Exception e) {
				return "";
			}
		}
	}
}
