/*
 * Bean holding one string, pri_k2, filled by JsonUtility.
 */
package com.selvora.sdk.net.model;

public class PrivateKeyResult {
	private String pri_k2;

	public String getPri_k2() {
		return pri_k2;
	}
}
