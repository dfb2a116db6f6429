package com.selvora.gamesdk;

import android.os.Message;

import com.selvora.mobile.YJCallBackBaseListener;

/**
 * Game-facing listeners of the older SDK. Each static field holds only the listener set most recently.
 * The listeners are Handlers: callers post the status code with sendEmptyMessage(code).
 */
public class YJCallBackListener {

	public static OnLoginProcessListener mOnLoginProcessListener;	//登陆回调
	public static OnPayProcessListener mOnPayProcessListener;		//充值回调
	public static OnCallbackListener mLogoutListener;				//退出帐号回调
	public static OnCallbackListener mChangePasswordListener;
	public static OnCallbackListener mRegisterListener;
	public static OnExitPlatformListener mExitPlatformListener;

	public abstract static class OnCallbackListener extends YJCallBackBaseListener {
		public abstract void callback(int statuCode);

		@Override
		public void handleMessage(Message msg) {
			callback(msg.what);
		}
	}

	public abstract static class OnPayProcessListener extends YJCallBackBaseListener {
		@Override
		public void handleMessage(Message msg) {
			finishPayProcess(msg.what);
		}

		public abstract void finishPayProcess(int statuCode);
	}

	public abstract static class OnLoginProcessListener extends YJCallBackBaseListener {
		/**
		 * -81 and -82 (logout / account switch) go to finishLogoutProcess, every other code to finishLoginProcess.
		 */
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -82 || msg.what == -81) {
				finishLogoutProcess(msg.what);
			} else {
				finishLoginProcess(msg.what);
			}
		}

		public abstract void finishLoginProcess(int loginStatuscode);

		public abstract void finishLogoutProcess(int logoutStatuscode);
	}

	public interface OnExitPlatformListener {
		void onExitPlatform();
	}
}
