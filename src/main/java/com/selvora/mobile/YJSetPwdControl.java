/*
 * Builds one dialog from a change-password listener and an account string, and reuses it through
 * getmSetPwdDialog until clearAllDialog dismisses and clears it. Sizing matches the registration
 * control: view width comes from display orientation and height from the content.
 */
package com.selvora.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selvora.mobile.dialog.YJSetPwdDialog;

public class YJSetPwdControl {

    private static final String TAG = "YJForgetPwdControl";

    private static YJSetPwdControl mForgetPwdControl = null;

    public static YJSetPwdControl getInstance() {

        if (mForgetPwdControl == null) {
            mForgetPwdControl = new YJSetPwdControl();

        }

        return mForgetPwdControl;
    }


    private static YJSetPwdDialog mSetPwdDialog = null;

    /**
     * Returns the held dialog when one exists, so a different listener or account passed later is
     * not applied until clearAllDialog runs.
     */
    public static YJSetPwdDialog getmSetPwdDialog(Context ctx, YJListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener, String account) {
        if (mSetPwdDialog == null) {
            mSetPwdDialog = createSetPwdDialog(ctx, mOnChangePwdUsePhoneListener,account);
        }
        return mSetPwdDialog;

    }


    public static YJSetPwdDialog createSetPwdDialog(Context context, YJListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener,String account) {
        mSetPwdDialog = new YJSetPwdDialog(context,mOnChangePwdUsePhoneListener,account);
        // The context must be an Activity, or this cast throws ClassCastException.
        WindowManager wm = ((Activity) context).getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        if (width > height) {
            mSetPwdDialog.setViewSize(new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT));
        } else {
            // On a portrait or square display the view fills its parent's width.
            mSetPwdDialog.setViewSize(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        }
        return mSetPwdDialog;
    }


    public static void clearAllDialog() {
        if (mSetPwdDialog != null) {
            mSetPwdDialog.dismiss();
            mSetPwdDialog = null;

        }
    }

}
