/*
 * Accepts only a non-null string of 11 digits that starts with 1 followed by a digit from 3 to 9.
 */
package com.selvora.mobile.utils;

import java.util.regex.Pattern;

/**
 * 手机号格式校验(中国大陆 11 位手机号)
 */
public class PhoneFormatCheckUtils {
	/**
	 * "13812345678" matches; "12345678901" fails on its second digit, and so does any string with
	 * spaces or a plus sign.
	 */
	private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isPhoneLegal(String str) {
		return str != null && CHINA_PHONE.matcher(str).matches();
	}
}
