/*
 * List bean whose data array JsonUtility turns into Datas objects through the List's type
 * argument.
 */
package com.selvora.sdk.net.model;

import java.util.List;

public class MsgFragmentJBean {
	private List<Datas> data;

	public List<Datas> getData() {
		return data;
	}

	/**
	 * Static nested so JsonUtility can construct it without arguments; read is an int and is 0
	 * when the key is missing.
	 */
	public static class Datas {
		private String id;
		private String title;
		private String author;
		private String create_time;
		private String content;
		private int read;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getAuthor() {
			return author;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getContent() {
			return content;
		}

		public int getRead() {
			return read;
		}
	}
}
