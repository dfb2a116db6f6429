/*
 * Read-only version check bean. state is an int that JsonUtility reads from a number or a numeric
 * string, and it is 0 when the key is missing.
 */
package com.selvora.sdk.net.model;

public class GrNewAppVersionInfo {
	private int state;
	private String message;
	private String url;
	private String game_name;
	private String game_version;

	public int getState() {
		return state;
	}

	public String getMessage() {
		return message;
	}

	public String getUrl() {
		return url;
	}

	public String getGame_name() {
		return game_name;
	}

	public String getGame_version() {
		return game_version;
	}
}
