/*
 * A PopupWindow subtype with only a no-argument constructor, which defers to the base class.
 */
package com.selvora.mobile.widget;

import android.widget.PopupWindow;

/**
 * 悬浮球所用的弹出窗口
 */
public class YJFixedPopupWindow extends PopupWindow {

	public YJFixedPopupWindow() {
		super();
	}
}
