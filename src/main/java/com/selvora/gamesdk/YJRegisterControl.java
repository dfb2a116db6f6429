/*
 * Caches one registration dialog in a static field and sizes its content view for the screen
 * shape: as wide as the display is tall in landscape, matching the parent in portrait, with
 * wrap-content height either way. getmRegisterDialog reuses the cache, createRegisterDialog always
 * replaces it, and clearAllDialog dismisses and forgets it.
 */
package com.selvora.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selvora.gamesdk.dialog.YJRegisterDialog;

public class YJRegisterControl {
	private static final String 	TAG = "YJRegisterControl";
	private static YJRegisterControl mRegisterControl = null ; //注册控制类
	private static YJRegisterDialog		mRegisterDialog = null ;
	
	/**
	 * The context is used only when no dialog is cached.
	 */
	public static YJRegisterDialog getmRegisterDialog(Context ctx)
	{
		if(mRegisterDialog == null)
			createRegisterDialog(ctx);
		return mRegisterDialog;
	}
	/**
	 * The returned object holds no state; the dialog lives in the static field.
	 */
	public static YJRegisterControl getInstance()
	{
		if( mRegisterControl == null ){
			mRegisterControl = new YJRegisterControl();
		}
		return mRegisterControl;
	}
	
	public static YJRegisterDialog createRegisterDialog(Context context)
	{

		mRegisterDialog = new YJRegisterDialog(context);
		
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
			mRegisterDialog.setViewSize(viewSize);
			
		}else //竖屏
		{
			RelativeLayout.LayoutParams viewSize = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mRegisterDialog.setViewSize(viewSize);
		}
		return mRegisterDialog;
	}
	
	public static void clearAllDialog(){
		if(mRegisterDialog != null){
			mRegisterDialog.dismiss();
			mRegisterDialog = null ;
		}
	}

}
