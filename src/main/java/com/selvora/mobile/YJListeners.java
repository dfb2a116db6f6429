/*
 * Groups the callback interfaces that the SDK's screens and dialogs use; each declares a single
 * method and the class holds no state.
 */
package com.selvora.mobile;

import android.content.DialogInterface;

import com.selvora.sdk.net.model.GiftFragmentJBean;
import com.selvora.sdk.net.model.MsgFragmentJBean;

import java.util.Timer;

/**
 * Used only as a namespace for the nested interfaces; it has no fields or methods of its own.
 */
public class YJListeners {
	public interface OnClickKindChooseListener {
		void onClickKindChooseListener();
	}
	
	public interface OnLogoutFinishListener {
		void onLogoutFinishListener(int result);
	}

	public interface OnChangePwdUsePhoneListener {
		void onChangePwdUsePhoneListener();
	}

	public interface OnPayFinishListener {
		
		public void onPayFinishListener(int finishCode);
	}

	public interface OnLoginSendListener {
		void onLoginSendListenr();
	}

	public interface OnGetNoticeListener {
		void onGetNoticeListener(MsgFragmentJBean j);
	}

	public interface OnBindPhoneSucListener {
		void onBindPhoneSucListener();
	}

	public interface OnOneSecondPassListener {
		/**
		 * Receives the Timer instance, so an implementer can cancel it from inside the callback.
		 */
		void onOneSecondPassListener(Timer timer);
	}

	public interface OnDialogSureListener {
		/**
		 * Takes the same arguments as DialogInterface.OnClickListener.onClick: the dialog and the
		 * index of the clicked button.
		 */
		void onDialogSureListener(DialogInterface dialog, int which);
	}

	public interface OnDialogCencalListener {
		/**
		 * Same arguments as the sure listener, for the cancel button.
		 */
		void onDialogCencalListener(DialogInterface dialog, int which);
	}

	public interface OnSureDownLoadListener {
		void onSureDownLoadListener();
	}

	public interface OnViewAttachedToWindowListener {
		void onviewattachedtowindowlistener(boolean isAttachtoWindow);
	}

	public interface OnRunOnBackGroundListener {
		void onRunOnBackGroundListener(boolean isRunOnBackGround);
	}

	public interface OnGiftDatasRefreshListener {
		void onGiftDatasRefreshListener(GiftFragmentJBean j);
	}

	public interface OnMsgDatasRefreshListener {
		/**
		 * Unlike the gift listener this takes a plain Object, so implementers must cast it
		 * themselves.
		 */
		void onMsgDatasRefreshListener(Object msgFragmentJBean);
	}

	/**
	 * popup miss listener
	 */
	public interface OnPopupMissListener {
		void onPopupMissListener();
	}
}
