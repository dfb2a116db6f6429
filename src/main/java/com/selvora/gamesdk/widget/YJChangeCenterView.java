/*
 * Opens a screen in the central area through the shared parent class's toShowView, always passing
 * ControlCenterActivity as the host activity.
 */
package com.selvora.gamesdk.widget;

import android.content.Context;

import com.selvora.gamesdk.activity.ControlCenterActivity;
import com.selvora.mobile.widget.YJTransferInfo;

/**
 * gamesdk 中间区域的切换入口：与 com.selvora.mobile.widget.YJChangeCenterView 相同（跳转、返回、传递数据），
 * 只是打开 gamesdk 自己的宿主 activity。
 */
public class YJChangeCenterView extends com.selvora.mobile.widget.YJChangeCenterView {

	public static void toShowView(Context context, int category, int viewId, YJTransferInfo info) {
		// The category, view id and transfer info go through unchanged, and only the host class is
		// fixed here.
		toShowView(context, category, viewId, info, ControlCenterActivity.class);
	}
}
