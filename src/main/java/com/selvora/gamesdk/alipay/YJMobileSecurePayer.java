package com.selvora.gamesdk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the wallet app's in-app pay (billing service): nothing is charged, the answer is always unpaid.
 */
public class YJMobileSecurePayer {

	/**
	 * Hands the order to the wallet app; its answer comes back to the handler as msg.what = what,
	 * msg.obj = "resultStatus={status};memo={text};result={...}" (status 9000 would mean paid).
	 */
	public boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
		Message msg = handler.obtainMessage(what);
		msg.obj = "resultStatus={4000};memo={钱包应用不可用，未支付};result={}";
		handler.sendMessage(msg);
		return true;
	}
}
