/*
 * Bean of two strings, u and p, used as the element type of HistoryLoginResult's list.
 */
package com.selvora.sdk.net.model;

public class LoginInfo {
	private String u;
	private String p;

	public String getU() {
		return u;
	}

	public String getP() {
		return p;
	}
}
