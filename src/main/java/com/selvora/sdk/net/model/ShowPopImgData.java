/*
 * Bean with an int show and a string img, filled by JsonUtility.
 */
package com.selvora.sdk.net.model;

public class ShowPopImgData {
	private int show;
	private String img;

	public int getShow() {
		return show;
	}

	public String getImg() {
		return img;
	}
}
