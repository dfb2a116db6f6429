package com.selvora.mobile.alipay;

/**
 * Checks the signature part of an in-app Alipay result string
 * ("resultStatus={..};memo={..};result={...&sign_type=\"RSA\"&sign=\"...\"}").
 */
public class YJResultChecker {
	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private final String mContent;

	public YJResultChecker(String content) {
		this.mContent = content;
	}

	/** 1 when the result carries no signature or the order content is not marked successful. */
	public int checkSign() {
		if (mContent == null) {
			return RESULT_INVALID_PARAM;
		}
		int start = mContent.indexOf("result={");
		if (start < 0) {
			return RESULT_INVALID_PARAM;
		}
		int end = mContent.lastIndexOf("}");
		String result = end > start + 8 ? mContent.substring(start + 8, end) : "";
		int signIndex = result.indexOf("&sign_type=");
		if (signIndex < 0 || result.indexOf("&sign=\"") < 0) {
			return RESULT_CHECK_SIGN_FAILED;
		}
		String signContent = result.substring(0, signIndex);
		if (!signContent.contains("success=\"true\"")) {
			return RESULT_CHECK_SIGN_FAILED;
		}
		return RESULT_CHECK_SIGN_SUCCEED;
	}
}
