package com.selvora.mobile19;

import android.app.Activity;
import android.os.Bundle;

import com.selvora.mobile.widget.view.YJOnlineServiceDialogFragment;

/**
 * Customer-service chat started from the page: "qqUrl" opens the QQ chat, "53Url" the web chat.
 * The SDK's online-service dialog does the work and finishes this activity when it closes.
 */
public class YjOnlineActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			return; // re-created: the dialog comes back by itself
		}
		String qqUrl = getIntent().getStringExtra("qqUrl");
		if (qqUrl != null) {
			YJOnlineServiceDialogFragment.show(this, 2, qqUrl);
		} else {
			YJOnlineServiceDialogFragment.show(this, 1, getIntent().getStringExtra("53Url"));
		}
	}
}
