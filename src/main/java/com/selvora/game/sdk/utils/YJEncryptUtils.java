package com.selvora.game.sdk.utils;

import com.selvora.sdk.net.utilss.MD5;

public class YJEncryptUtils {

	/** Hex md5 of the text, by the network layer's MD5. */
	public static String md5(String text) {
		return MD5.getMD5String(text);
	}
}
