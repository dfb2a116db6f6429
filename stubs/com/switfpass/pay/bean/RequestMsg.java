// Stand-in for the SwiftPass order request bean (billing service).
package com.switfpass.pay.bean;

/**
 * Keeps the order values passed to its setters; nothing in this stub reads them back.
 */
public class RequestMsg {
	private int money;
	private String tokenId;
	private String outTradeNo;
	private String tradeType;

	public void setMoney(int money) {
		this.money = money;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
}
