package com.selvora.game.sdk.verify;

/**
 * The login result. userID is the platform uid (0 = not logged in), username the platform account,
 * token the session id, sdkUserID/sdkUsername the channel-side account. On failure extension is
 * "5" (log in again).
 */
public class YJToken {
	private boolean suc;
	private String msg;
	private String token;
	private int userID;
	private String username;
	private String sdkUserID;
	private String sdkUsername;
	private String extension;

	public boolean isSuc() {
		return suc;
	}

	public void setSuc(boolean suc) {
		this.suc = suc;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSdkUserID() {
		return sdkUserID;
	}

	public void setSdkUserID(String sdkUserID) {
		this.sdkUserID = sdkUserID;
	}

	public String getSdkUsername() {
		return sdkUsername;
	}

	public void setSdkUsername(String sdkUsername) {
		this.sdkUsername = sdkUsername;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	/** The session token is left out, so the token can be logged. */
	@Override
	public String toString() {
		return "YJToken{suc=" + suc + ", msg=" + msg + ", userID=" + userID + ", username=" + username
				+ ", sdkUserID=" + sdkUserID + ", sdkUsername=" + sdkUsername + ", extension=" + extension + "}";
	}
}
