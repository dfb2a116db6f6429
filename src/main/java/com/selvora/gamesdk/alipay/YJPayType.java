/*
 * Declares five payment-type constants, with no fields or methods.
 */
package com.selvora.gamesdk.alipay;

public enum YJPayType {
	upmp,
	wechat,
	zhifubao,
	_gaoreWeb,
	maxError;
}
