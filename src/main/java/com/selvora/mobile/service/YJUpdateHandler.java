/*
 * Holds the callbacks for one download task. Each overloaded setter fills the slot for its type,
 * and a later call replaces it. YJUpdateManageAllNet reads these package-private fields directly
 * and skips any slot left null.
 */
package com.selvora.mobile.service;

/**
 * Holds the callbacks of one download task of YJUpdateManageAllNet.
 */
public class YJUpdateHandler {
	SuccesCallback succesCallback;
	HttpCreateConnectionCallback connectionCallback;
	ExceptionCallback exceptionCallback;
	OnlyPercentCallback percentCallback;

	public void setCallBackListener(SuccesCallback callback) {
		this.succesCallback = callback;
	}

	public void setCallBackListener(HttpCreateConnectionCallback callback) {
		this.connectionCallback = callback;
	}

	public void setCallBackListener(ExceptionCallback callback) {
		this.exceptionCallback = callback;
	}

	public void setCallBackListener(OnlyPercentCallback callback) {
		this.percentCallback = callback;
	}

	/** The file is complete. */
	public interface SuccesCallback {
		/**
		 * YJUpdateManageAllNet always passes 0 as fileType.
		 */
		void callback(int sessionId, int fileType);
	}

	/** result 0: connected; anything else: the connection failed. */
	public interface HttpCreateConnectionCallback {
		/**
		 * Any result other than 0 is the HTTP status code the server returned.
		 */
		void callback(int sessionId, int result);
	}

	public interface ExceptionCallback {
		/**
		 * YJUpdateManageAllNet reports error -1 together with the exception that ended the
		 * download.
		 */
		void callback(int sessionId, int error, Exception e);
	}

	public interface OnlyPercentCallback {
		/**
		 * Called only when the whole-number percentage changes. It stays 0 when the total size is
		 * unknown.
		 */
		void callback(int sessionId, int percent);
	}
}
