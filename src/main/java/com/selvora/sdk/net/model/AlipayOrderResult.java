/*
 * Read-only order response bean that JsonUtility fills by field name. Each field name must match
 * its JSON key exactly, underscores included.
 */
package com.selvora.sdk.net.model;

public class AlipayOrderResult {
	private int ret;
	private String msg;
	private String orderid;
	private String partnerid;
	private String notify_url;
	private String token_id;

	public int getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getToken_id() {
		return token_id;
	}
}
