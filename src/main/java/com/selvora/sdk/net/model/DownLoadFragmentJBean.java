/*
 * List bean: JsonUtility fills data from a JSON array, building one DownLoadList for each element
 * from the List's type argument.
 */
package com.selvora.sdk.net.model;

import java.util.List;

public class DownLoadFragmentJBean {
	private List<DownLoadList> data;

	public List<DownLoadList> getData() {
		return data;
	}

	/**
	 * Static nested, so JsonUtility can build it through its no-argument constructor.
	 */
	public static class DownLoadList {
		private String game_id;
		private String game_img;
		private String game_intr;
		private String game_name;

		public String getGame_id() {
			return game_id;
		}

		public String getGame_img() {
			return game_img;
		}

		public String getGame_intr() {
			return game_intr;
		}

		public String getGame_name() {
			return game_name;
		}
	}
}
