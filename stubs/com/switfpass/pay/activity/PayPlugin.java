// Stand-in for the SwiftPass H5 pay entry (billing service): nothing is charged, the payment stays unpaid.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.widget.Toast;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {

	public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
		Toast.makeText(activity, "微信支付不可用，未支付", Toast.LENGTH_SHORT).show();
	}
}
