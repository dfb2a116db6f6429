/*
 * Keeps one shared gift dialog fragment, created on demand and sized to the screen, plus a lazily
 * created singleton of this class. getmSetPwdDialog returns the held fragment and creates it on
 * first use; clearAllDialog dismisses it and clears the reference, so the next call creates a new
 * one.
 */
package com.selvora.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selvora.gamesdk.widget.view.YJGiftDialogFragment;

public class YJGiftControl {

    private static final String TAG = "YJGiftControl";
    private static YJGiftDialogFragment mGiftDialog =null;
    private static YJGiftControl mGiftControl = null;
    public static YJGiftDialogFragment getmSetPwdDialog(Context ctx, YJListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener, String account) {
        if(mGiftDialog == null)
            createGiftDialog(ctx);
        return mGiftDialog;
    }
    public static YJGiftControl getInstance(){
        if(mGiftControl == null)
            mGiftControl = new YJGiftControl();
        return mGiftControl;
    }
    public static YJGiftDialogFragment createGiftDialog(Context context) {
        mGiftDialog = new YJGiftDialogFragment();

        WindowManager wm = ((Activity)context).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // In landscape the width is set to the screen height, e.g. 2400x1080 gives a width of
        // 1080, and in portrait it matches the parent; the context must be an Activity.
        if(width>height){
            mGiftDialog.setViewSize(new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }else{
            mGiftDialog.setViewSize(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        return mGiftDialog;
    }
    public static void clearAllDialog(){
        if (mGiftDialog != null){
            mGiftDialog.dismiss();
            mGiftDialog =null;
        }
    }
}
