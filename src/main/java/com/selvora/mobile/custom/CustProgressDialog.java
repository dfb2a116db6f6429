package com.selvora.mobile.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Modal "please wait" box: a spinning image and a message (layout yj_progressdialog). Resources
 * are found by name, so both SDK trees can use it whether or not their id holders are filled.
 */
public class CustProgressDialog extends Dialog {
	private final String mMessage;
	private ImageView mSpinner;

	public CustProgressDialog(Context context, int theme, String message) {
		super(context, theme);
		this.mMessage = message;
	}

	private int res(String name, String type) {
		return getContext().getResources().getIdentifier(name, type, getContext().getPackageName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(res("yj_progressdialog", "layout"));
		TextView content = (TextView) findViewById(res("gr_progressdialog_content", "id"));
		content.setText(mMessage);
		mSpinner = (ImageView) findViewById(res("gr_login_remote_dialog", "id"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		Animation anim = AnimationUtils.loadAnimation(getContext(), res("yj_login_anim", "anim"));
		mSpinner.startAnimation(anim);
	}

	@Override
	protected void onStop() {
		mSpinner.clearAnimation();
		super.onStop();
	}
}
