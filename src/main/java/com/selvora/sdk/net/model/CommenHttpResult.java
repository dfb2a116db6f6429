/*
 * Generic response bean. JsonUtility sets ret and error from numbers or from numeric strings, and
 * a missing key leaves the field at 0.
 */
package com.selvora.sdk.net.model;

public class CommenHttpResult {
	private int ret;
	private int error;
	private String msg;
	private String sessionid;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public int getError() {
		return error;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSessionid() {
		return sessionid;
	}
}
