/*
 * Read-only bean with a ret code, a message, an order id and a pay_url string, filled by
 * JsonUtility.
 */
package com.selvora.sdk.net.model;

public class RechargeWebJavaBean {
	private int ret;
	private String msg;
	private String orderid;
	private String pay_url;

	public int getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getPay_url() {
		return pay_url;
	}
}
