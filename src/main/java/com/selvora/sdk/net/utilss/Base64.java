/*
 * Wraps android.util.Base64 to encode without line breaks, which Rsa uses for its signatures.
 */
package com.selvora.sdk.net.utilss;

public class Base64 {

	/** 标准Base64编码, 不换行 */
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
