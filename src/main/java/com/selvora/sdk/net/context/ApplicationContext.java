/*
 * Process-wide singleton holding the device id and an RSA private key. The key is built from a
 * Base64 PKCS#8 string; both fields are public.
 */
package com.selvora.sdk.net.context;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 保存设备标识UDID和服务器下发的RSA私钥
 */
public class ApplicationContext {
	private static final ApplicationContext sContext = new ApplicationContext();

	public String UDID;
	public Key privateKey;

	public static ApplicationContext shareContext() {
		return sContext;
	}

	/**
	 * @param key Base64编码的PKCS#8 RSA私钥
	 */
	public void constructPrivateKey(String key) throws Exception {
		byte[] encoded = android.util.Base64.decode(key, android.util.Base64.DEFAULT);
		// Bad Base64 or bad key bytes throw before the assignment, so privateKey keeps its earlier
		// value.
		privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
	}
}
