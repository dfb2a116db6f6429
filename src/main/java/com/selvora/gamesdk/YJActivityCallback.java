/*
 * Activity lifecycle hooks: YJSDK relays each of its matching lifecycle methods to every
 * registered callback, and YJActivityCallbackAdapter supplies empty bodies for all of them.
 */
package com.selvora.gamesdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity lifecycle hooks that YJPlatform forwards to the registered callbacks.
 */
public interface YJActivityCallback {
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onBackPressed();
	void onCreate(Bundle savedInstanceState);
	void onStart();
	void onRestart();
	void onResume();
	void onPause();
	void onStop();
	void onDestroy();
	void onNewIntent(Intent newIntent);
	void onConfigurationChanged(Configuration newConfig);
	void onSaveInstanceState(Bundle outState);
}
