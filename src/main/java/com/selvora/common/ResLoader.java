/*
 * Resolves layout and view ids by resource name at run time, with a new instance for each Context
 * passed to get.
 */
package com.selvora.common;

import android.content.Context;

/**
 * 按名称查找资源id(getIdentifier), 找不到时为0
 */
public class ResLoader {
	private final Context mContext;

	private ResLoader(Context context) {
		mContext = context;
	}

	public static ResLoader get(Context context) {
		return new ResLoader(context);
	}

	public int layout(String name) {
		// Searches only the app's own package, so a name from another package gives 0.
		return mContext.getResources().getIdentifier(name, "layout", mContext.getPackageName());
	}

	public int id(String name) {
		return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
	}
}
