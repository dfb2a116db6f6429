// Stand-in for the outside TouTiao analytics library (EventUtils): records the events in TeaAgent.EVENTS, sends nothing.
package com.ss.android.common.lib;

import com.ss.android.common.applog.TeaAgent;

public class EventUtils {

	public static void setRegister(String method, boolean success) {
		TeaAgent.record("register method=" + method + " success=" + success);
	}

	public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
			String paymentChannel, String currency, boolean success, int currencyAmount) {
		TeaAgent.record("purchase count=" + contentNumber + " success=" + success + " amount=" + currencyAmount);
	}
}
