/*
 * Caches one set-password dialog in a static field and sizes its content view the same way as the
 * registration dialog: as wide as the display is tall in landscape, matching the parent in
 * portrait. getmSetPwdDialog reuses the cache, createSetPwdDialog always replaces it, and
 * clearAllDialog dismisses and forgets it.
 */
package com.selvora.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selvora.gamesdk.dialog.YJSetPwdDialog;

public class YJSetPwdControl {
	private static final String 	TAG = "YJSetPwdControl";
	private static YJSetPwdControl mSetPwdControl = null ; //设置密码控制类
	private static YJSetPwdDialog		mSetPwdDialog = null ;
	
	/**
	 * The listener and account are used only when nothing is cached. A cached dialog keeps the
	 * account it was built with until clearAllDialog runs.
	 */
	public static YJSetPwdDialog getmSetPwdDialog(Context ctx,
			YJListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener,String account)
	{
		if(mSetPwdDialog == null)
			createSetPwdDialog(ctx,mOnChangePwdUsePhoneListener,account);
		return mSetPwdDialog;
	}
	public static YJSetPwdControl getInstance()
	{
		if( mSetPwdControl == null ){
			mSetPwdControl = new YJSetPwdControl();
		}
		return mSetPwdControl;
	}
	
	public static YJSetPwdDialog createSetPwdDialog(Context context,
			YJListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener,String account)
	{

		mSetPwdDialog = new YJSetPwdDialog(context,mOnChangePwdUsePhoneListener,account);
		
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		WindowManager wm = ((Activity)context).getWindowManager();
		
		int	 	width 	=	wm.getDefaultDisplay().getWidth();
		int	 	height	=	wm.getDefaultDisplay().getHeight();
		
		if(width > height)//表示横屏
		{
			// For example, a 2340x1080 landscape display gives a view 1080 pixels wide.
			RelativeLayout.LayoutParams viewSize = new RelativeLayout.LayoutParams(
					height, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mSetPwdDialog.setViewSize(viewSize);
			
		}else //竖屏
		{
			RelativeLayout.LayoutParams viewSize = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mSetPwdDialog.setViewSize(viewSize);
		}
		return mSetPwdDialog;
	}
	
	/**
	 * Emptying the field makes the next getmSetPwdDialog build a new dialog with the account
	 * passed then.
	 */
	public static void clearAllDialog(){
		if(mSetPwdDialog != null){
			mSetPwdDialog.dismiss();
			mSetPwdDialog = null ;
		}
	}

}
