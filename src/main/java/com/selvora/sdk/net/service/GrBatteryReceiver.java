/*
 * Reads the battery level from a battery broadcast, falling back to 0 when the extra is absent,
 * and stores it in shared preferences as text such as "57%". It then unregisters itself, so it
 * handles one broadcast per registration.
 */
package com.selvora.sdk.net.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.selvora.mobile.utils.ImageUtils;

public class GrBatteryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 获取当前电量
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		// 保存电量
		ImageUtils.setSharePreferences(context, "gaore_phone_battery",  level+"%");
		// 取消注册
		context.unregisterReceiver(this);
	}
}
