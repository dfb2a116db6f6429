/*
 * Bean whose data array becomes a list of LoginInfo through the List's type argument.
 */
package com.selvora.sdk.net.model;

import java.util.List;

public class HistoryLoginResult {
	private List<LoginInfo> data;

	public List<LoginInfo> getData() {
		return data;
	}
}
