package com.selvora.gamesdk.widget;

import android.content.Context;

/**
 * gamesdk 中间区域界面的基类：与 com.selvora.mobile.widget.YJFrameInnerView 相同，
 * 这样共用的 YJManageInnerView / YJPlatformPanelHelper 也能显示 gamesdk 的界面。
 */
public abstract class YJFrameInnerView extends com.selvora.mobile.widget.YJFrameInnerView {

	public YJFrameInnerView(Context context) {
		super(context);
	}
}
