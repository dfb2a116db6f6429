package com.selvora.gamesdk;

import com.selvora.game.sdk.YJSDKParams;

/**
 * The domain keys (DOMAIN, DOMAINS, DOMAIN_MSDK, DOMAIN_TJ) of the SDK settings.
 */
public class YJSDKDomain {
	private final YJSDKParams settings;

	public YJSDKDomain(YJSDKParams settings) {
		this.settings = settings;
	}

	public boolean contains(String key) {
		return settings.contains(key);
	}

	public String getString(String key) {
		return settings.getString(key);
	}
}
