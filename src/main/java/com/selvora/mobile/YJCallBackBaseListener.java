package com.selvora.mobile;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the game-facing listeners: a Handler on the main looper, so codes sent to a listener
 * with sendEmptyMessage reach the game on the main thread, whichever thread built the listener.
 */
public abstract class YJCallBackBaseListener extends Handler {
	public YJCallBackBaseListener() {
		super(Looper.getMainLooper());
	}
}
