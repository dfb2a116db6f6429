/*
 * List bean: JsonUtility turns the data array into GiftDatas objects through the List's type
 * argument. A missing data key leaves the list null.
 */
package com.selvora.sdk.net.model;

import java.util.List;

public class GiftFragmentJBean {
	private List<GiftDatas> data;

	public List<GiftDatas> getData() {
		return data;
	}

	/**
	 * Static nested with a default constructor so JsonUtility can create it. num and e_date are
	 * kept as text, while had is parsed to an int and is 0 when absent.
	 */
	public static class GiftDatas {
		private String game_id;
		private String hd;
		private String name;
		private String num;
		private String e_date;
		private String img;
		private String content;
		private String usage;
		private String code;
		private int had;

		public String getGame_id() {
			return game_id;
		}

		public String getHd() {
			return hd;
		}

		public String getName() {
			return name;
		}

		public String getNum() {
			return num;
		}

		public String getE_date() {
			return e_date;
		}

		public String getImg() {
			return img;
		}

		public String getContent() {
			return content;
		}

		public String getUsage() {
			return usage;
		}

		public String getCode() {
			return code;
		}

		public int getHad() {
			return had;
		}
	}
}
