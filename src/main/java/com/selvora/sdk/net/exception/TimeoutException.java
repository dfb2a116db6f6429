/*
 * Checked exception with a fixed timeout message. It is a different class from
 * java.util.concurrent.TimeoutException, so imports must name this package.
 */
package com.selvora.sdk.net.exception;

public class TimeoutException extends Exception {
	public TimeoutException() {
		super("请求超时");
	}
}
