/*
 * Static front that forwards debug messages to one shared AndroidDebugger instance.
 */
package com.selvora.sdk.net.utilss;

import com.selvora.mobile.utils.AndroidDebugger;

public class RuntimeContext {
	private static final DebuggerAble sDebugger = new AndroidDebugger();

	public static void writeDebugMsg(String tag, String msg) {
		sDebugger.writeDebugMsg(tag, msg);
	}
}
