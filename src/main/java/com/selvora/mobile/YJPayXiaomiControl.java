/*
 * Builds a payment dialog with the same constructor inputs as the vivo control, but anchors its
 * window to the bottom edge, centred horizontally. The latest dialog is kept in a static field for
 * clearAllDialog. Each create call makes a new dialog, sizes it by display orientation and calls
 * ImageUtils.setBackGroundAlpha with 0.5f.
 */
package com.selvora.mobile;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.mobile.dialog.YJPayXiaomiDialog;
import com.selvora.mobile.utils.ImageUtils;

public class YJPayXiaomiControl {


    private static final String TAG = "YJPayXiaomiControl";


    private static YJPayXiaomiControl mPayXiaomiControl = null;

    public static YJPayXiaomiControl getInstance() {

        if (mPayXiaomiControl == null) {
            mPayXiaomiControl = new YJPayXiaomiControl();

        }

        return mPayXiaomiControl;
    }


    private static YJPayXiaomiDialog mPayXiaomiDialog = null;


    public static YJPayXiaomiDialog createPayXiaomiDialog(Activity activity, YJCallBackListener.OnPayProcessListener mOnPayProcessListener, YJPayParams params, int ratio, int hideAlipay, int hideWeixin) {
        mPayXiaomiDialog = new YJPayXiaomiDialog(activity, mOnPayProcessListener, params, ratio, hideAlipay, hideWeixin);
        android.view.WindowManager wm = activity.getWindowManager();
        Window win = mPayXiaomiDialog.getWindow();

        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);


        int width = wm.getDefaultDisplay().getWidth();  //获取手机屏幕宽度;
        int height = wm.getDefaultDisplay().getHeight();   //获取手机屏幕高度

        if (width > height) { //横竖屏控制

            // Raw pixel padding is 10 on each side in landscape and 5 in the portrait branch.
            win.getDecorView().setPadding(10, 0, 10, 0);

            WindowManager.LayoutParams lp = win.getAttributes();
            // Unlike the other pay controls, this uses the display width: on a 2400 by 1080
            // landscape display, 2400 * 55 / 100 = 1320 pixels.
            lp.width = width * 55 / 100;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);

        } else {

            win.getDecorView().setPadding(5, 0, 5, 0);

            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);


        }

        ImageUtils.setBackGroundAlpha(mPayXiaomiDialog, activity, 0.5f);

        return mPayXiaomiDialog;
    }


    /**
     * Dismisses and forgets the held dialog, and does nothing when none is held.
     */
    public static void clearAllDialog() {
        if (mPayXiaomiDialog != null) {
            mPayXiaomiDialog.dismiss();
            mPayXiaomiDialog = null;

        }
    }


}
