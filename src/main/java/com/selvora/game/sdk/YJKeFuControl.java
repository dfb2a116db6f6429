package com.selvora.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selvora.mobile.dialog.YJKeFuDialog;

/**
 * Opens the customer-service dialog, sized like com.selvora.gamesdk.YJKeFuControl: as wide as
 * the screen is high in landscape, full width in portrait.
 */
public class YJKeFuControl {

	public static YJKeFuDialog createKeFuDialog(Context context) {
		YJKeFuDialog dialog = new YJKeFuDialog(context);
		WindowManager wm = ((Activity) context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		if (width > height) {
			dialog.setViewSize(new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT));
		} else {
			dialog.setViewSize(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
		return dialog;
	}
}
