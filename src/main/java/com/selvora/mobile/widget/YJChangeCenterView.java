/*
 * Keeps one static YJManageInnerView and a static map of YJTransferInfo by id, shared by every
 * caller in the process. init must run first: until then the manager calls are skipped silently
 * and getActivity returns null. toShowView starts a host activity with the category and view id as
 * extras. The other calls move within the current manager and store transfer data for the next
 * view to fetch by id.
 */
package com.selvora.mobile.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvora.mobile.activity.ControlCenterActivity;

import java.util.HashMap;

/**
 * 切换中间区域界面的入口：启动 ControlCenterActivity，并把跳转、返回和传递数据交给当前的 YJManageInnerView。
 */
public class YJChangeCenterView {

	private static YJManageInnerView mManager;
	/**
	 * Entries stay until removeTransferInfo is called; a second info with the same id replaces the
	 * first.
	 */
	private static final HashMap<Integer, YJTransferInfo> mTransferInfos = new HashMap<Integer, YJTransferInfo>();

	public static void init(YJManageInnerView manager) {
		mManager = manager;
	}

	public static Activity getActivity() {
		return mManager == null ? null : mManager.getActivity();
	}

	public static void initCenterView(int category, int viewId, YJTransferInfo info) {
		// Only non-null info is stored here, so a null never triggers the back step in
		// addTransferInfo.
		if (info != null) {
			addTransferInfo(info);
		}
		if (mManager != null) {
			mManager.initCenterView(category, viewId);
		}
	}

	public static void toShowView(Context context, int category, int viewId, YJTransferInfo info) {
		toShowView(context, category, viewId, info, ControlCenterActivity.class);
	}

	/** 打开给定的宿主 activity, 显示 category/viewId 界面 */
	protected static void toShowView(Context context, int category, int viewId, YJTransferInfo info, Class<? extends Activity> host) {
		if (info != null) {
			addTransferInfo(info);
		}
		Intent intent = new Intent(context, host);
		intent.putExtra("intent_category", category);
		intent.putExtra("intent_view", viewId);
		// A non-activity context has no task to start into, so NEW_TASK is needed or startActivity
		// throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 显示下一个界面，data 为 YJTransferInfo 时先保存
	 */
	public static void toShowNextView(int viewId, Object data) {
		if (data instanceof YJTransferInfo) {
			addTransferInfo((YJTransferInfo) data);
		}
		if (mManager != null) {
			mManager.showNextInnerView(viewId);
		}
	}

	/**
	 * The context is ignored, which is why addTransferInfo can pass null.
	 */
	public static void back(Context context) {
		if (mManager != null) {
			mManager.showBackView();
		}
	}

	public static void exitPlatform() {
		if (mManager != null) {
			mManager.exit();
		}
	}

	/**
	 * 保存传递数据；null 表示返回键：回到上一个界面
	 */
	public static void addTransferInfo(YJTransferInfo info) {
		if (info == null) {
			back(null);
		} else {
			mTransferInfos.put(info.getInfoId(), info);
		}
	}

	public static YJTransferInfo getTransferInfo(int infoId) {
		return mTransferInfos.get(infoId);
	}

	public static void removeTransferInfo(int infoId) {
		mTransferInfos.remove(infoId);
	}
}
