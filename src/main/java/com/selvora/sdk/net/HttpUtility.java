/*
 * Sends one blocking HTTP request through HttpURLConnection and reports the status and body in an
 * HttpCallResult instead of throwing. GET appends the params to the url, and POST writes them as a
 * form body. For codes of 400 and up the body is read from the error stream.
 */
package com.selvora.sdk.net;

import com.selvora.common.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * HTTP请求: POST以表单提交参数, GET把参数拼到url后面。不抛异常, 失败时结果中的state非200(超时为408)
 */
public class HttpUtility {
	private static final String TAG = "HttpUtility";
	/**
	 * Connect and read timeout in milliseconds, 15 seconds each; running past either lands in the
	 * 408 branch.
	 */
	private static final int TIMEOUT = 15000;

	public enum HttpMethod {
		GET, POST
	}

	public HttpCallResult callHttpRequestAndResponse(String url, String charset, String params, HttpMethod method) {
		HttpCallResult callResult = new HttpCallResult();
		HttpURLConnection conn = null;
		try {
			// A null charset means UTF-8. An unknown charset name throws into the generic catch,
			// which leaves state at 0.
			Charset cs = Charset.forName(charset == null ? "UTF-8" : charset);
			String address = url;
			if (method == HttpMethod.GET && params != null) {
				// Params are appended as given, with no encoding done here.
				address = url + "?" + params;
			}
			conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(false);
			if (method == HttpMethod.POST) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + cs.name());
				byte[] body = (params == null ? "" : params).getBytes(cs);
				// Fixed-length streaming sends exactly body.length bytes as the Content-Length, so
				// the body has to be encoded before this call.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			} else {
				conn.setRequestMethod("GET");
			}
			callResult.state = conn.getResponseCode();
			// getInputStream throws for 4xx and 5xx codes, so those codes read getErrorStream
			// instead, and that stream may be null.
			InputStream in = callResult.state < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					bos.write(buf, 0, n);
				}
				in.close();
				callResult.result = new String(bos.toByteArray(), cs);
			}
		} catch (SocketTimeoutException e) {
			callResult.state = 408;
			Log.e(TAG, "timeout: " + url);
		} catch (Exception e) {
			// A failure after a 200 was read, such as while reading the body, is reported as -1 so
			// a partial body is not taken as success. Any other code already read is kept.
			if (callResult.state == 200) {
				callResult.state = -1;
			}
			Log.e(TAG, url + " : " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return callResult;
	}
}
