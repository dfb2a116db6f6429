/*
 * Implements every YJActivityCallback method with an empty body, so a subclass overrides just the
 * hooks it needs. YJSDK calls each registered callback in the order it was added, and any hook
 * left as is does nothing.
 */
package com.selvora.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.selvora.gamesdk.YJActivityCallback;

/**
 * Empty activity callback; a plug-in overrides the calls it needs and registers it with
 * YJSDK.setActivityCallback.
 */
public class YJActivityCallbackAdapter implements YJActivityCallback {

	/**
	 * Every body here is empty; a hook that is not overridden ignores its event.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onNewIntent(Intent newIntent) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}
}
