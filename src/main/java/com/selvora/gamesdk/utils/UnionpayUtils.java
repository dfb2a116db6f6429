package com.selvora.gamesdk.utils;

import android.app.Activity;

import com.selvora.gamesdk.YJCallBackListener;

/**
 * Stand-in for the bank-card pay app (billing service): nothing is charged, the payment ends unpaid (-150).
 */
public class UnionpayUtils {

	/**
	 * @param tn   order number from the server
	 * @param mode "00" = live environment
	 */
	public static void pay(Activity activity, String tn, String mode) {
		if (YJCallBackListener.mOnPayProcessListener != null) {
			YJCallBackListener.mOnPayProcessListener.sendEmptyMessage(-150);
		}
	}
}
