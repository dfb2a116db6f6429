/*
 * Maps a screen tag to a new instance of a gamesdk central-area view built on the given activity.
 * Tags 100, 200, 602, 603 and 608 each have a view class.
 */
package com.selvora.gamesdk.widget;

import android.app.Activity;

import com.selvora.gamesdk.widget.view.YJInnerBBSMenuView;
import com.selvora.gamesdk.widget.view.YJInnerBindingPhone;
import com.selvora.gamesdk.widget.view.YJInnerChangePwdView;
import com.selvora.gamesdk.widget.view.YJInnerFcmView;
import com.selvora.gamesdk.widget.view.YJRegisterInnerView;

/**
 * 根据界面标记创建 gamesdk 中间区域的界面。500、600、601、604、9001 在 gamesdk 中没有界面类，返回 null（不显示）。
 */
public class YJCreateInnerView {

	public static YJFrameInnerView createInnerView(Activity activity, int tag) {
		switch (tag) {
		case 100:
			return new YJRegisterInnerView(activity);
		case 200:
			return new YJInnerBBSMenuView(activity);
		case 602:
			return new YJInnerChangePwdView(activity);
		case 603:
			return new YJInnerBindingPhone(activity);
		case 608:
			return new YJInnerFcmView(activity);
		// Any other tag, including unknown ones, yields null, so callers must check for null
		// before showing the result.
		default:
			return null;
		}
	}
}
