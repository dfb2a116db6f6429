// Stand-in for the Heepay pay plug-in (billing service): nothing is charged, the payment stays unpaid.
package com.heepay.plugin.api;

import android.app.Activity;
import android.widget.Toast;

public class HeepayPlugin {

	/** params = "tokenId,agentId,billId,payType". */
	public static void pay(Activity activity, String params) {
		Toast.makeText(activity, "汇付宝支付不可用，未支付", Toast.LENGTH_SHORT).show();
	}
}
