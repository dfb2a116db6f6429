package com.selvora.mobile.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import com.selvora.mobile.service.YJApkProvider;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Static helpers shared by the SDK screens: dialogs, channel ids, app/device facts, install.
 */
public class CommonFunctionUtils {

	/**
	 * Dismisses only a dialog that is showing, so null or hidden dialogs are ignored.
	 */
	public static void cancelDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				// An exception from dismiss is logged and swallowed, so the caller continues.
				e.printStackTrace();
			}
		}
	}

	/** Deletes the files inside dir (and in its sub folders), keeping dir itself. */
	public static void deleteSubFile(String dir) {
		File[] files = new File(dir).listFiles();
		// listFiles returns null when dir does not exist or is not a directory, and then nothing
		// is deleted.
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// A sub folder is emptied first because File.delete cannot remove a directory that
				// still has contents.
				deleteSubFile(f.getPath());
			}
			f.delete();
		}
	}

	public static void exitApp(Activity activity) {
		activity.finish();
		// The process is killed right after finish, so code placed after an exitApp call does not
		// run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Returns the manifest meta-data value for key as text, or def when the key is missing or the
	 * lookup throws.
	 */
	private static String getMetaData(Context context, String key, String def) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle b = ai.metaData;
			if (b != null && b.get(key) != null) {
				// String.valueOf turns a number in the meta-data, such as 12, into "12".
				return String.valueOf(b.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return def;
	}

	/** 推广商(渠道)id: manifest meta-data GAORE_AGENT_ID, "0" when the package has none. */
	public static String getAgentId(Context context) {
		return getMetaData(context, "GAORE_AGENT_ID", "0");
	}

	/** 推广位id: meta-data GAORE_SITE_ID, "0" when absent. */
	public static String getSiteId(Context context) {
		return getMetaData(context, "GAORE_SITE_ID", "0");
	}

	/** meta-data GAORE_CORPS_ID, "0" when absent. */
	public static String getCorpsId(Context context) {
		return getMetaData(context, "GAORE_CORPS_ID", "0");
	}

	/** The package's channel configuration: agent id and site id. */
	public static String getConfigIni(Context context) {
		// With agent id 12 and site id 5 this gives "12_5". With neither set it gives "0_0".
		return getAgentId(context) + "_" + getSiteId(context);
	}

	public static String getAppName(Context context) {
		return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
	}

	/** The app's version name. */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any lookup failure gives an empty string instead of an exception.
			return "";
		}
	}

	/** First non-loopback IPv4 address of the device, "0.0.0.0" when there is none. */
	public static String getStringIPAdress(Context context) {
		try {
			// Walks the interfaces in the order the system lists them, so on a device with several
			// networks the first match wins.
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			while (nis != null && nis.hasMoreElements()) {
				Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress a = addrs.nextElement();
					// IPv6 and loopback addresses are skipped.
					if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
						return a.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0.0.0.0";
	}

	/** "a.b.c.d" as an unsigned 32-bit number, 0 when malformed. */
	public static long ip2int(String ip) {
		try {
			String[] parts = ip.split("\\.");
			long v = 0;
			for (int i = 0; i < 4; i++) {
				v = (v << 8) | (Integer.parseInt(parts[i]) & 0xff);
			}
			return v;
		} catch (Exception e) {
			return 0;
		}
	}

	/** Opens the package installer for the downloaded apk, which it reads through YJApkProvider. */
	public static void install(File apk, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(YJApkProvider.uriFor(context, apk), "application/vnd.android.package-archive");
		// NEW_TASK lets a non-activity context start the installer. The read grant lets the
		// installer open the content URI served by YJApkProvider.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isAppInstalled(Context context, String pkg) {
		try {
			// getPackageInfo throws when the package is absent, and that case returns false.
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isNetWorkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// True only when there is an active network and it is connected.
		return info != null && info.isConnected();
	}

	public static boolean isEmulator(Context context) {
		// A heuristic check: the result is true when any one of these build strings matches a
		// common emulator marker.
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
				|| Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
				|| Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
				|| Build.PRODUCT.contains("sdk");
	}
}
