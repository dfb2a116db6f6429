/*
 * Bean whose ret is a String, unlike most beans here, so a numeric ret arrives as its text.
 */
package com.selvora.sdk.net.model;

public class GiftCodeJBean {
	private String ret;
	private String code;

	public String getRet() {
		return ret;
	}

	public String getCode() {
		return code;
	}
}
