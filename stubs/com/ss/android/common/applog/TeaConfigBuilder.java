// Stand-in for the outside TouTiao analytics library (config builder): keeps the values for TeaAgent.init.
package com.ss.android.common.applog;

import android.app.Application;

public class TeaConfigBuilder {
	final Application application;
	String appName;
	String channel;
	int aid;

	private TeaConfigBuilder(Application application) {
		this.application = application;
	}

	public static TeaConfigBuilder create(Application application) {
		return new TeaConfigBuilder(application);
	}

	public TeaConfigBuilder setAppName(String appName) {
		this.appName = appName;
		return this;
	}

	public TeaConfigBuilder setChannel(String channel) {
		this.channel = channel;
		return this;
	}

	public TeaConfigBuilder setAid(int aid) {
		this.aid = aid;
		return this;
	}

	/** The builder itself carries the config. */
	public TeaConfigBuilder createTeaConfig() {
		return this;
	}
}
