/*
 * Read-only bean of ret, error and msg; the two ints default to 0 when absent.
 */
package com.selvora.sdk.net.model;

public class RegisterModel {
	private int ret;
	private int error;
	private String msg;

	public int getRet() {
		return ret;
	}

	public int getError() {
		return error;
	}

	public String getMsg() {
		return msg;
	}
}
