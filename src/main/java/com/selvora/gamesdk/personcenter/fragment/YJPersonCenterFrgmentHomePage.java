/*
 * Forwards real-name and phone-binding success to the home dialog fragment returned by
 * YJHomeDialogFragment.getInstance; when that returns null, the notice is dropped.
 */
package com.selvora.gamesdk.personcenter.fragment;

import com.selvora.gamesdk.YJListeners;
import com.selvora.gamesdk.widget.view.YJHomeDialogFragment;

/**
 * 个人中心首页的刷新入口。gamesdk 没有个人中心页面（600），首页是 YJHomeDialogFragment，
 * 所以绑定手机/实名成功的通知转给打开过的首页对话框。
 */
public class YJPersonCenterFrgmentHomePage implements YJListeners.OnBindPhoneSucListener {

	private static YJPersonCenterFrgmentHomePage instance;

	/**
	 * Lazily creates the shared instance under the class lock.
	 */
	public static synchronized YJPersonCenterFrgmentHomePage getInstance() {
		if (instance == null) {
			instance = new YJPersonCenterFrgmentHomePage();
		}
		return instance;
	}

	public void setFcmStuta() {
		if (YJHomeDialogFragment.getInstance() != null) {
			YJHomeDialogFragment.getInstance().setFcmStuta();
		}
	}

	@Override
	public void onBindPhoneSucListener() {
		if (YJHomeDialogFragment.getInstance() != null) {
			YJHomeDialogFragment.getInstance().onBindPhoneSucListener();
		}
	}
}
