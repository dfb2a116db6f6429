/*
 * Mutable holder for one purchase: the game fills product, role and server fields through the
 * setters, and YJPay.pay hands the whole object to the started channel plug-in's callPay. No
 * setter checks or converts its value.
 */
package com.selvora.game.sdk;

/**
 * One payment. price is in whole currency units. orderID, paid_amount, discount and ext come from
 * the "order" reply; discount and paid_amount are never null.
 */
public class YJPayParams {
	/**
	 * The int fields left unset read as 0.
	 */
	private int buyNum;
	private int coinNum;
	/**
	 * Whole units as an int, so setPrice(6) means 6 units; it stays 0 when never set.
	 */
	private int price;
	private String extension;
	private String productId;
	private String productName;
	private String productDesc;
	private String roleId;
	private int roleLevel;
	private String roleName;
	private String serverId;
	private String serverName;
	private String vip;
	/**
	 * null until setOrderID is called.
	 */
	private String orderID;
	/**
	 * Both start as "" instead of null, so their getters return "" before the order reply fills
	 * them.
	 */
	private String paid_amount = "";
	private String discount = "";
	/**
	 * Three int switches for hiding payment options; each stays 0 until set, and no range is
	 * checked here.
	 */
	private int hideAlipay;
	private int hideWx;
	private int hideUpmp;

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public int getPrice() {
		return price;
	}

	/**
	 * Stored as given; zero or a negative price is not rejected here.
	 */
	public void setPrice(int price) {
		this.price = price;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getPaid_amount() {
		return paid_amount;
	}

	public void setPaid_amount(String paid_amount) {
		this.paid_amount = paid_amount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getHideAlipay() {
		return hideAlipay;
	}

	public void setHideAlipay(int hideAlipay) {
		this.hideAlipay = hideAlipay;
	}

	public int getHideWx() {
		return hideWx;
	}

	public void setHideWx(int hideWx) {
		this.hideWx = hideWx;
	}

	public void setHideUpmp(int hideUpmp) {
		this.hideUpmp = hideUpmp;
	}
}
