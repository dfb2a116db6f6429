/*
 * Static logger whose d, i and e calls all go through print, which drops a message below the
 * shared level sLevel; the one-argument forms use the tag "YJSDK".
 */
package com.selvora.common;

/**
 * SDK日志: 低于当前级别(android.util.Log优先级, 默认WARN)的消息不输出
 */
public class Log {
	private static final String TAG = "YJSDK";
	private static int sLevel = android.util.Log.WARN;

	public static void setLevel(int level) {
		sLevel = level;
	}

	/** 调试模式: 输出全部日志 */
	public static void setDebugMode() {
		setLevel(android.util.Log.VERBOSE);
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		print(android.util.Log.DEBUG, tag, msg);
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		print(android.util.Log.INFO, tag, msg);
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		print(android.util.Log.ERROR, tag, msg);
	}

	private static void print(int priority, String tag, String msg) {
		// Android priorities rise from VERBOSE 2 through DEBUG 3, INFO 4 and WARN 5 to ERROR 6, so
		// at the default WARN only e prints, and after setDebugMode every call prints.
		if (priority >= sLevel) {
			// String.valueOf turns a null msg into the text "null".
			android.util.Log.println(priority, tag, String.valueOf(msg));
		}
	}
}
