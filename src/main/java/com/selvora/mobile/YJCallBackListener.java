package com.selvora.mobile;

import android.os.Handler;
import android.os.Message;

/**
 * Each static field holds only the listener set most recently. Setting a new one replaces the old.
 */
public class YJCallBackListener {
	
	public static Handler mHandler = null;
	
	public static OnLoginProcessListener mOnLoginProcessListener;	//登陆回调
	public static OnPayProcessListener mOnPayProcessListener;		//充值回调
	public static OnCallbackListener mLogoutListener;				//退出帐号回调
	public static OnCallbackListener mChangePasswordListener;
	public static OnCallbackListener mRegisterListener;
	public static OnExitPlatformListener mExitPlatformListener;

	/**
	 * <p>The abstract Class OnCallbackListener.
	 * <p>
	 */
	public abstract static  class  OnCallbackListener extends YJCallBackBaseListener{
		/**
		 * Receives msg.what unchanged.
		 */
		public abstract void callback(int statuCode);

		@Override
		public void handleMessage(Message msg) {
			callback(msg.what);
		}
	}
	
	/**
	 * <p>The abstract Class OnPayProcessListener.
	 * <p>Process for transaction after
	 */
	public abstract static class OnPayProcessListener extends YJCallBackBaseListener {

		@Override
		public void handleMessage(Message msg) {
			// The pay status code is msg.what, passed through as is.
			finishPayProcess(msg.what);
		}
		
		/**
		 * 根据返回码，每个交易只会调用其中一个，可在此回调中执行自己的交易购买奖励逻辑
		 * @param statuCode
		 */
		public abstract void finishPayProcess(int statuCode);
	}
	
	/**
	 * <p>The abstract Class OnLoginProcessListener.
	 * <p>Process for login account completely
	 */
	public abstract static class OnLoginProcessListener extends YJCallBackBaseListener{
		/**
		 * Every code other than -82 and -81, success or failure, goes to finishLoginProcess.
		 */
		@Override
		public void handleMessage(Message msg) {
			// -82 and -81 are logout / account switch codes
			if (msg.what == -82 || msg.what == -81) {
				finishLogoutProcess(msg.what);
			} else {
				finishLoginProcess(msg.what);
			}
			
		}
		/**
		 * 根据返回码，每个登陆只会调用其中一个，可在此回调中判断账号信息，以区分新老玩家，或根据返回码判断是否重启游戏，直接登陆新账号，等等
		 * @param loginStatuscode
		 */
		public abstract void finishLoginProcess(int loginStatuscode);

		/**
		 * 退出或切换帐号后回调。
		 * @param logoutStatuscode
		 */
		public abstract void finishLogoutProcess(int logoutStatuscode);
	}
	
	/**
	 * <p>The interface OnExitPlatformListener.
	 * <p>Process for exiting platform
	 */
	public interface OnExitPlatformListener {
		/**
		 * 当平台发生退出时调用此回调 可在此回调进行关闭游戏声音等操作
		 */
		public void onExitPlatform();
	}
}
