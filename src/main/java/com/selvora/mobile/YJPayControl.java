/*
 * Builds one payment dialog and keeps it in a static field, so later callers reuse it until
 * clearAllDialog dismisses and drops it. getmPayDialog creates the dialog only when none is held.
 * createPayDialog always builds a new dialog, centres its window and sizes it by comparing the
 * display's width and height. It then calls ImageUtils.setBackGroundAlpha with 0.5f.
 */
package com.selvora.mobile;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.mobile.dialog.YJPayDialog;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.statistics.util.Util;

public class YJPayControl {
    private static final String TAG = "YJPayControl";


    private static YJPayControl mPayControl = null;

    public static YJPayControl getInstance() {

        if (mPayControl == null) {
            mPayControl = new YJPayControl();

        }

        return mPayControl;
    }


    private static YJPayDialog mPayDialog = null;

    /**
     * Returns the held dialog when there is one and ignores the given activity, listener and
     * params; only the first call after start, or after clearAllDialog, passes them on.
     */
    public static YJPayDialog getmPayDialog(Activity ctx, YJCallBackListener.OnPayProcessListener mOnPayProcessListener, YJPayParams params) {
        if (mPayDialog == null) {
            mPayDialog = createPayDialog(ctx, mOnPayProcessListener, params);
        }
        return mPayDialog;

    }


    public static YJPayDialog createPayDialog(Activity activity, YJCallBackListener.OnPayProcessListener mOnPayProcessListener, YJPayParams params) {
        // Replaces the stored reference on every call, so the getter returns this newest dialog
        // from then on.
        mPayDialog = new YJPayDialog(activity, mOnPayProcessListener, params);
        android.view.WindowManager wm = activity.getWindowManager();
        Window win = mPayDialog.getWindow();

        win.setGravity(Gravity.CENTER);


        int width = wm.getDefaultDisplay().getWidth();  //获取手机屏幕宽度;
        int height = wm.getDefaultDisplay().getHeight();   //获取手机屏幕高度

        // A display wider than it is tall takes the landscape branch; equal sides fall to the
        // portrait branch.
        if (width > height) { //横竖屏控制

            win.getDecorView().setPadding(Util.DensityUtil.dip2px(activity, 10.0F), 0, Util.DensityUtil.dip2px(activity, 10.0F), 0);

            WindowManager.LayoutParams lp = win.getAttributes();
            // Width equals the display height: on a 2400 by 1080 landscape display the dialog is
            // 1080 pixels wide.
            lp.width = height * 100 / 100;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);

        } else {

            win.getDecorView().setPadding(Util.DensityUtil.dip2px(activity, 15.0F), 0, Util.DensityUtil.dip2px(activity, 15.0F), 0);

            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);


        }

        ImageUtils.setBackGroundAlpha(mPayDialog, activity, 0.5f);

        return mPayDialog;
    }


    /**
     * After this, the next getmPayDialog call builds a fresh dialog from its new arguments.
     */
    public static void clearAllDialog() {
        if (mPayDialog != null) {
            mPayDialog.dismiss();
            mPayDialog = null;

        }
    }

}
