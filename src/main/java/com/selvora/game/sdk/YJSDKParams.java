package com.selvora.game.sdk;

import android.content.Context;

import com.selvora.common.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The SDK settings: assets/yj_sdk_config.properties of the base Context. A JVM system property
 * with the same key wins over the file. Read by YJSDK (developInfo) and, through
 * com.selvora.gamesdk.YJPluginFactory, by the older SDK's domain.
 */
public class YJSDKParams {
	public static final String CONFIG_FILE = "yj_sdk_config.properties";

	private final Properties props;

	public YJSDKParams(Properties props) {
		this.props = props;
	}

	/**
	 * A missing or unreadable file gives empty settings (system properties still apply).
	 */
	public static YJSDKParams load(Context context) {
		Properties props = new Properties();
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (Exception e) {
			Log.e("YJSDKParams", "cannot read assets/" + CONFIG_FILE + ": " + e);
		}
		return new YJSDKParams(props);
	}

	public boolean contains(String key) {
		return get(key) != null;
	}

	private String get(String key) {
		String value = System.getProperty(key);
		return value != null ? value : props.getProperty(key);
	}

	/** "" when missing. */
	public String getString(String key) {
		String value = get(key);
		return value == null ? "" : value.trim();
	}

	/** 0 when missing or not a number. */
	public int getInt(String key) {
		try {
			return Integer.parseInt(getString(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** false when missing. */
	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(getString(key));
	}
}
