/*
 * Keeps one customer-service dialog for the process. It is sized to the screen when built and
 * cached in a static field until clearAllDialog dismisses and drops it, so the next request builds
 * a fresh one.
 */
package com.selvora.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selvora.gamesdk.dialog.YJKeFuDialog;

public class YJKeFuControl {
	private static final String TAG = "YJKeFuControl"; 

	private static YJKeFuControl mKeFuControl = null;
	private static YJKeFuDialog mKeFuDialog = null;
	
	/**
	 * Returns the cached dialog and builds a new one through createKeFuDialog only when none is
	 * cached.
	 */
	public static YJKeFuDialog getmSetPwdDialog(Context ctx,
			YJListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener,
			String text) {
		if (YJKeFuControl.mKeFuDialog == null) {
			createKeFuDialog(ctx);
		}
		return YJKeFuControl.mKeFuDialog;
	}
	
	public static YJKeFuControl getInstance() {
		if (mKeFuControl == null) {
			mKeFuControl = new YJKeFuControl();
		}
		return mKeFuControl;
	}
	
	public static YJKeFuDialog createKeFuDialog(Context context) {
		mKeFuDialog = new YJKeFuDialog(context);
		// The cast requires an Activity. In landscape the dialog width becomes the screen height,
		// so 1920x1080 gives 1080 pixels; in portrait it fills the parent width.
		WindowManager wm = ((Activity) context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		RelativeLayout.LayoutParams params;
		if (width > height) {
			params = new RelativeLayout.LayoutParams(height,RelativeLayout.LayoutParams.WRAP_CONTENT);
			mKeFuDialog.setViewSize(params);
		} else {
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			mKeFuDialog.setViewSize(params);
		}
		return mKeFuDialog;
	}
	
	public static void clearAllDialog(){
		if(mKeFuDialog != null){
			mKeFuDialog.dismiss();
			mKeFuDialog = null;
		}
	}
}
