package com.selvora.mobile.base;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.selvora.statistics.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Device facts for the base-info upload and for naming crash files.
 */
public class PhoneBaseInfoHelper {

	/** The IMEI, or the device id the SDK uses where the system withholds it. */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			if (imei != null && imei.length() > 0) {
				return imei;
			}
		} catch (Exception e) {
			// no permission / no telephony
		}
		return Util.getDeviceParams(context);
	}

	public static String getNetWorkType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return "none";
			}
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return "wifi";
			}
			String sub = info.getSubtypeName();
			return sub == null || sub.length() == 0 ? info.getTypeName() : sub;
		} catch (Exception e) {
			return "unknown";
		}
	}

	/** Highest CPU frequency in kHz as the kernel reports it, "N/A" when unreadable. */
	public static String getMaxCpuFreq() {
		try {
			BufferedReader reader = new BufferedReader(
					new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
			try {
				String line = reader.readLine();
				return line == null ? "N/A" : line.trim();
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return "N/A";
		}
	}

	public static int getNumCores() {
		File[] cpus = new File("/sys/devices/system/cpu/").listFiles(
				(dir, name) -> name.matches("cpu[0-9]+"));
		return cpus != null && cpus.length > 0 ? cpus.length : Runtime.getRuntime().availableProcessors();
	}

	/** Total memory in MB. */
	public static String getTotalMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return String.valueOf(mi.totalMem / (1024 * 1024));
	}

	/** [0] model, [1] Android version, [2] build id. */
	public static String[] getSysVersion(Context context) {
		return new String[] { Build.MODEL, Build.VERSION.RELEASE, Build.DISPLAY };
	}

	/** An id for this phone, safe in a file name. */
	public static String getPhoneId(Context context) {
		if (context == null) {
			return "unknown";
		}
		return getIMEI(context).replaceAll("[^A-Za-z0-9_-]", "");
	}
}
