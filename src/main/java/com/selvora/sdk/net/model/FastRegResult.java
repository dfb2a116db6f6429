/*
 * Bean with uname and pwd strings, filled by JsonUtility.
 */
package com.selvora.sdk.net.model;

public class FastRegResult {
	private String uname;
	private String pwd;

	public String getUname() {
		return uname;
	}

	public String getPwd() {
		return pwd;
	}
}
