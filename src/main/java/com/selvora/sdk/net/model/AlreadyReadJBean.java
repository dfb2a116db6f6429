/*
 * Bean holding only the ret code of a response, filled by JsonUtility.
 */
package com.selvora.sdk.net.model;

public class AlreadyReadJBean {
	private int ret;

	public int getRet() {
		return ret;
	}
}
