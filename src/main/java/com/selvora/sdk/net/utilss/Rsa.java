/*
 * Signs UTF-8 text with SHA1withRSA, using a private key given as Base64 PKCS#8, and returns the
 * signature as NO_WRAP Base64.
 */
package com.selvora.sdk.net.utilss;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class Rsa {

	/**
	 * 用Base64编码的PKCS#8 RSA私钥对content做SHA1withRSA签名, 返回Base64签名; 失败返回null
	 */
	public static String sign(String content, String privateKey) {
		try {
			byte[] keyBytes = android.util.Base64.decode(privateKey, android.util.Base64.DEFAULT);
			// The key is parsed again on every call. Bad Base64, bad key bytes or a null argument
			// all fall to the catch and give null.
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return Base64.encode(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
