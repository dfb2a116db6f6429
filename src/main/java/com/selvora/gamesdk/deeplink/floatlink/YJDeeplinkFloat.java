/*
 * Shows a "返回" label at the top-start corner of an activity's content and removes it when tapped.
 * createFloat clears any previous label first, so this shared instance keeps at most one label
 * attached at a time.
 */
package com.selvora.gamesdk.deeplink.floatlink;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small float shown over the game after it was opened from a deep link; a tap or destroyLinkFloat removes it.
 */
public class YJDeeplinkFloat {
	private static YJDeeplinkFloat instance;
	private TextView mFloat;

	/**
	 * Lazily creates the shared instance, whose single mFloat field is used by all callers.
	 */
	public static YJDeeplinkFloat getInstance() {
		if (instance == null) {
			instance = new YJDeeplinkFloat();
		}
		return instance;
	}

	public void createFloat(Activity activity) {
		destroyLinkFloat();
		mFloat = new TextView(activity);
		mFloat.setText("返回");
		mFloat.setTextColor(Color.WHITE);
		mFloat.setBackgroundColor(0xCC333333);
		mFloat.setPadding(20, 10, 20, 10);
		mFloat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				destroyLinkFloat();
			}
		});
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
		activity.addContentView(mFloat, lp);
	}

	public void destroyLinkFloat() {
		// The parent check lets this run when no label exists or it was already detached; mFloat
		// is cleared either way.
		if (mFloat != null && mFloat.getParent() instanceof ViewGroup) {
			((ViewGroup) mFloat.getParent()).removeView(mFloat);
		}
		mFloat = null;
	}
}
