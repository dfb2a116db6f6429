/*
 * Checked exception that carries only a message.
 */
package com.selvora.sdk.net.exception;

public class NetworkException extends Exception {
	public NetworkException(String message) {
		super(message);
	}
}
