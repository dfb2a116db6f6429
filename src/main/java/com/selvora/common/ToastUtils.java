/*
 * Shows a short toast from any thread, running it at once on the main thread and posting it to the
 * main looper otherwise.
 */
package com.selvora.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

	public static void toastShow(final Context context, final String msg) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			// A new Handler on the main looper for each call; context and msg are captured for the
			// posted Runnable.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * The string is looked up on the calling thread before any posting.
	 */
	public static void toastShow(Context context, int resId) {
		toastShow(context, context.getString(resId));
	}
}
