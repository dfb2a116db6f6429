/*
 * Callback for a finished asynchronous request; YJRequestSend posts it to a handler's thread with
 * the request's flag and result.
 */
package com.selvora.sdk.net;

/**
 * 异步请求结果回调, flag为发起请求时传入的标记
 */
public interface GrRequestCallback {
	void onGrRequestFinished(String flag, Object object);
}
