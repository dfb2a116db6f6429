/*
 * Login response bean, which YJSDKTest also builds from JSON as the session object. Its setters
 * let callers change the session id, the bound phone and fcm after parsing.
 */
package com.selvora.sdk.net.model;

public class LoginReturn {
	private int ret;
	private int error;
	private String msg;
	private String sessionid;
	private String uid;
	private String uname;
	/**
	 * Int fields such as battery and check_verified read 0 when absent. A JSON string like "1.9"
	 * is cast rather than rounded, giving 1.
	 */
	private int battery;
	private String bindPhone;
	private int check_verified;
	private String fcm;

	public int getRet() {
		return ret;
	}

	public int getError() {
		return error;
	}

	public String getMsg() {
		return msg;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public int getBattery() {
		return battery;
	}

	public String getBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	public int getCheck_verified() {
		return check_verified;
	}

	public String getFcm() {
		return fcm;
	}

	public void setFcm(String fcm) {
		this.fcm = fcm;
	}
}
