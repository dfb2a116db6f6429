package com.selvora.game.sdk.utils;

import android.content.Context;

import com.selvora.statistics.util.Util;

import com.selvora.sdk.net.HttpCallResult;
import com.selvora.sdk.net.HttpUtility;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Manifest meta-data readers and a form POST.
 */
public class YJHttpUtils {

	/** 0 when missing or not a number. */
	public static int getIntFromMateData(Context context, String key) {
		return Util.getIntFromMateData(context, key);
	}

	/** "" when missing; a numeric value comes back as its text. */
	public static String getStringFromMateData(Context context, String key) {
		return Util.getStringFromMateData(context, key);
	}

	/** Posts the params as an url-encoded form and returns the response body. */
	public static String httpPost(String url, Map<String, String> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		HttpCallResult result = new HttpUtility().callHttpRequestAndResponse(url, "UTF-8", form.toString(), HttpUtility.HttpMethod.POST);
		if (result.state != 200) {
			throw new IOException("HTTP " + result.state + " " + url);
		}
		return result.result;
	}
}
