/*
 * Bean with a ret code and three strings. exchange_rate stays a String, so JsonUtility stores a
 * numeric JSON value as its text: 10 becomes "10".
 */
package com.selvora.sdk.net.model;

public class CoinInfo {
	private int ret;
	private String exchange_rate;
	private String name;
	private String b_name;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getExchange_rate() {
		return exchange_rate;
	}

	public void setExchange_rate(String exchange_rate) {
		this.exchange_rate = exchange_rate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getB_name() {
		return b_name;
	}

	public void setB_name(String b_name) {
		this.b_name = b_name;
	}
}
