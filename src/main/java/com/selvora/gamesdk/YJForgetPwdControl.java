/*
 * Keeps one shared forgot-password dialog, built on demand and sized to the screen, plus a lazily
 * created singleton of this class. getmForgetPwdDialog returns the held dialog and builds it on
 * first use; clearAllDialog dismisses it and drops the reference, so the next request builds a
 * fresh one.
 */
package com.selvora.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selvora.gamesdk.dialog.YJForgetPwdDialog;

public class YJForgetPwdControl {

    private static final String TAG = "YJForgetPwdControl";
    private static YJForgetPwdDialog mForgetPwdDialog =null;
    private static YJForgetPwdControl mForgetPwdControl=null;
    public static YJForgetPwdDialog getmForgetPwdDialog(Context ctx) {
        if(mForgetPwdDialog==null)
            createForgetPwdDialog(ctx);
        return mForgetPwdDialog;
    }
    public static YJForgetPwdControl getInstance(){
        if(mForgetPwdControl==null)
            mForgetPwdControl=new YJForgetPwdControl();
        return mForgetPwdControl;
    }
    public static YJForgetPwdDialog createForgetPwdDialog(Context context) {
        mForgetPwdDialog=new YJForgetPwdDialog(context);
        WindowManager wm = ((Activity)context).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // In landscape the dialog width is set to the screen height, e.g. 1920x1080 gives a width
        // of 1080, and in portrait it fills the width; the context must be an Activity.
        if(width>height){
            mForgetPwdDialog.setViewSize(new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }else{
            mForgetPwdDialog.setViewSize(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        return mForgetPwdDialog;
    }
    public static void clearAllDialog(){
        if (mForgetPwdDialog != null){
            mForgetPwdDialog.dismiss();
            mForgetPwdDialog=null;
        }
    }
}
