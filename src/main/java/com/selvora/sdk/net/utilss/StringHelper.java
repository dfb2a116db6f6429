/*
 * Blank check: null, empty or whitespace-only text gives true.
 */
package com.selvora.sdk.net.utilss;

public class StringHelper {

	/** null、空串或只有空白时为true */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
