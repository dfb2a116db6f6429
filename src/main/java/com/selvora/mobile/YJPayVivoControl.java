/*
 * Builds a payment dialog that takes a ratio and two hide flags, which go straight to its
 * constructor. The latest dialog is kept in a static field so clearAllDialog can dismiss it. There
 * is no cached getter: every createPayVivoDialog call makes a new dialog, centres it, sizes it by
 * display orientation and calls ImageUtils.setBackGroundAlpha with 0.5f.
 */
package com.selvora.mobile;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.mobile.dialog.YJPayVivoDialog;
import com.selvora.mobile.utils.ImageUtils;

public class YJPayVivoControl {


    private static final String TAG = "YJPayVivoControl";


    private static YJPayVivoControl mPayVivoControl = null;

    public static YJPayVivoControl getInstance() {

        if (mPayVivoControl == null) {
            mPayVivoControl = new YJPayVivoControl();

        }

        return mPayVivoControl;
    }


    private static YJPayVivoDialog mPayVivoDialog = null;


    public static YJPayVivoDialog createPayVivoDialog(Activity activity, YJCallBackListener.OnPayProcessListener mOnPayProcessListener, YJPayParams params, int ratio, int hideAlipay, int hideWeixin) {
        mPayVivoDialog = new YJPayVivoDialog(activity, mOnPayProcessListener, params, ratio, hideAlipay, hideWeixin);
        android.view.WindowManager wm = activity.getWindowManager();
        Window win = mPayVivoDialog.getWindow();

        win.setGravity(Gravity.CENTER);


        int width = wm.getDefaultDisplay().getWidth();  //获取手机屏幕宽度;
        int height = wm.getDefaultDisplay().getHeight();   //获取手机屏幕高度

        if (width > height) { //横竖屏控制

            // setPadding takes raw pixels, so this is 10 pixels at any screen density, the same in
            // both branches.
            win.getDecorView().setPadding(10, 0, 10, 0);

            WindowManager.LayoutParams lp = win.getAttributes();
            // Width is 80 percent of the display height: on a 2400 by 1080 landscape display, 1080
            // * 80 / 100 = 864 pixels, and integer division drops any fraction.
            lp.width = height * 80 / 100;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);

        } else {

            win.getDecorView().setPadding(10, 0, 10, 0);

            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);


        }

        ImageUtils.setBackGroundAlpha(mPayVivoDialog, activity, 0.5f);

        return mPayVivoDialog;
    }


    /**
     * Leaves the field null, so a later call has nothing stale to dismiss.
     */
    public static void clearAllDialog() {
        if (mPayVivoDialog != null) {
            mPayVivoDialog.dismiss();
            mPayVivoDialog = null;

        }
    }

}
