/*
 * Keeps a single payment dialog in a static field and sizes its window for the current screen
 * shape. getmPayDialog returns the cached dialog and builds one only when the field is empty.
 * createPayDialog always builds a fresh dialog and overwrites the field. clearAllDialog dismisses
 * the dialog and empties the field, so the next request builds again.
 */
package com.selvora.gamesdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.selvora.gamesdk.dialog.YJPayDialog;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.widget.YJTransferInfo;

public class YJPayControl {
	private static final String 	TAG = "YJPayControl";
	private static YJPayControl 	mPayControl = null ; //支付控制类
	private static YJPayDialog		mPayDialog = null ;
	
	/**
	 * The activity, listener and transfer info are used only when nothing is cached. Otherwise the
	 * earlier dialog is returned, still tied to the activity and listener it was built with.
	 */
	public static YJPayDialog getmPayDialog(Activity ctx,YJCallBackListener.OnPayProcessListener mOnPayProcessListener,YJTransferInfo yjTransferInfo)
	{
		if(mPayDialog == null)
			createPayDialog(ctx,mOnPayProcessListener,yjTransferInfo);
		return mPayDialog;
	}
	public static YJPayControl getInstance()
	{
		if( mPayControl == null ){
			mPayControl = new YJPayControl();
		}
		return mPayControl;
	}
	
	public static YJPayDialog createPayDialog(Activity activity,YJCallBackListener.OnPayProcessListener mOnPayProcessListener,YJTransferInfo yjTransferInfo)
	{

		mPayDialog = new YJPayDialog(activity,mOnPayProcessListener,yjTransferInfo);
		
		WindowManager wm = activity.getWindowManager();
		
		Window 	window 	=	mPayDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		int	 	width 	=	wm.getDefaultDisplay().getWidth();
		int	 	height	=	wm.getDefaultDisplay().getHeight();
		
		// Orientation is judged from raw display pixels, so a square display takes the portrait
		// branch.
		if(width > height)//表示横屏
		{
			window.getDecorView().setPadding(Util.DensityUtil.dip2px(activity, 10), 0, Util.DensityUtil.dip2px(activity, 10), 0);
			WindowManager.LayoutParams lp = window.getAttributes();  
	        // In landscape the dialog is as wide as the screen is tall: a 1920x1080 display gives
	        // lp.width 1080, with 10dp padding on each side. Portrait uses wrap_content with 15dp
	        // padding.
	        lp.width = height * 100/100;  
	        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	        window.setAttributes(lp); 
			
		}else //竖屏
		{
			window.getDecorView().setPadding(Util.DensityUtil.dip2px(activity, 15), 0, Util.DensityUtil.dip2px(activity, 15), 0);
			WindowManager.LayoutParams lp = window.getAttributes();  
	        lp.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;  
	        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	        window.setAttributes(lp); 
		}
		ImageUtils.setBackGroundAlpha(mPayDialog, activity, 0.5f);
		return mPayDialog;
	}
	
	public static void clearAllDialog(){
		if(mPayDialog != null){
			mPayDialog.dismiss();
			mPayDialog = null ;
		}
	}

}
