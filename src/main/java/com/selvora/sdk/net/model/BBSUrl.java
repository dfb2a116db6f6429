/*
 * Read-only bean of three URL strings, filled by JsonUtility from keys that match the field names.
 */
package com.selvora.sdk.net.model;

public class BBSUrl {
	private String notice_url;
	private String exchange_url;
	private String feedback_url;

	public String getNotice_url() {
		return notice_url;
	}

	public String getExchange_url() {
		return exchange_url;
	}

	public String getFeedback_url() {
		return feedback_url;
	}
}
