/*
 * Plain holder that HttpUtility fills with a status code and the response text; both public fields
 * start at 0 and null.
 */
package com.selvora.sdk.net;

/**
 * 一次HTTP请求的结果: state为HTTP状态码(超时为408), result为响应内容(失败时可能为null)
 */
public class HttpCallResult {
	public int state;
	public String result;
}
