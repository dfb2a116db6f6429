/*
 * Groups the single-method callback interfaces that SDK dialogs invoke when a download is
 * confirmed, a kind is chosen, phone-based password change is picked or phone binding succeeds.
 */
package com.selvora.gamesdk;

/**
 * dialog的监听器
 */
public class YJListeners {
	/**
	 * 下载专属游戏标签监听器
	 */
	public interface OnSureDownLoadListener {
		public void onSureDownLoadListener();
	}

	/**
	 * 类型选择监听器
	 */
	public interface OnClickKindChooseListener {
		public void onClickKindChooseListener();
	}

	/**
	 * 修改密码使用手机号码修改密码监听器
	 */
	public interface OnChangePwdUsePhoneListener {
		public void onChangePwdUsePhoneListener();
	}

	/**
	 * 绑定手机号码成功监听器
	 */
	public interface OnBindPhoneSucListener {
		public void onBindPhoneSucListener();
	}
}
