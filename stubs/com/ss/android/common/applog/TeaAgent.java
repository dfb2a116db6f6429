// Stand-in for the outside TouTiao analytics library (TeaAgent): records and logs what it is told, sends nothing.
package com.ss.android.common.applog;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeaAgent {
	/** The last events told to the analytics stand-in (TeaAgent and EventUtils), oldest first. */
	public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
	private static final int KEEP = 100;

	public static void record(String event) {
		Log.i("TeaAgent", event);
		synchronized (EVENTS) {
			EVENTS.add(event);
			while (EVENTS.size() > KEEP) {
				EVENTS.remove(0);
			}
		}
	}

	public static void init(TeaConfigBuilder config) {
		record("init appName=" + config.appName + " channel=" + config.channel + " aid=" + config.aid);
	}

	public static void onResume(Activity activity) {
		record("onResume " + (activity == null ? null : activity.getClass().getSimpleName()));
	}

	public static void onPause(Activity activity) {
		record("onPause " + (activity == null ? null : activity.getClass().getSimpleName()));
	}
}
