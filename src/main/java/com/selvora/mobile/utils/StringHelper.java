package com.selvora.mobile.utils;

public class StringHelper {
	/** true for null, "" or only whitespace. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
