/*
 * Keeps one static forget-password dialog, built on demand with a width suited to the screen shape
 * and dropped by clearAllDialog.
 */
package com.selvora.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selvora.mobile.dialog.YJForgetPwdDialog;

public class YJForgetPwdControl {
	private static final String TAG = "YJForgetPwdControl";

	// 忘记密码对象
	private static YJForgetPwdDialog mForgetPwdDialog = null;
	private static YJForgetPwdControl mForgetPwdControl = null;

	/**
	 * 获得单例
	 * 
	 * @param ctx
	 *            上下文
	 * @return 忘记密码dialog单例对象
	 */
	public static YJForgetPwdDialog getmForgetPwdDialog(Context ctx) {
		// Builds a dialog only when none exists, so the context of the first call stays in use
		// until clearAllDialog.
		if (mForgetPwdDialog == null) {
			createForgetPwdDialog(ctx);
		}
		return mForgetPwdDialog;
	}

	/**
	 * 获得对象
	 * 
	 * @return 对象
	 */
	public static YJForgetPwdControl getInstance() {
		if (mForgetPwdControl == null) {
			mForgetPwdControl = new YJForgetPwdControl();
		}
		return mForgetPwdControl;
	}

	/**
	 * 创建忘记密码dialog
	 * 
	 * @param context
	 *            上下文
	 * @return 创建的自定义dialog
	 */
	public static YJForgetPwdDialog createForgetPwdDialog(Context context) {
		mForgetPwdDialog = new YJForgetPwdDialog(context);
		// The context must be an Activity, since its WindowManager gives the screen size.
		WindowManager wm = ((Activity) context).getWindowManager();

		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// In landscape the width is the screen height, so a 1920x1080 screen gives 1080; in
		// portrait the dialog matches the parent width.
		if (width > height) {
			mForgetPwdDialog.setViewSize(new RelativeLayout.LayoutParams(
					height, RelativeLayout.LayoutParams.WRAP_CONTENT));
		} else {
			mForgetPwdDialog.setViewSize(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
		return mForgetPwdDialog;
	}

	public static void clearAllDialog() {
		// Dismisses and forgets the dialog, so the next getmForgetPwdDialog builds a new one.
		if (mForgetPwdDialog != null) {
			mForgetPwdDialog.dismiss();
			mForgetPwdDialog = null;
		}
	}
}
