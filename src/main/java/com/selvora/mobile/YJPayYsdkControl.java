/*
 * Builds the Ysdk payment dialog, sizes and centres its window, and dims the background. The
 * single static field keeps the last dialog built so that clearAllDialog can close it.
 * createPayYsdkDialog only configures the window and returns the dialog, so the caller must still
 * call show().
 */
package com.selvora.mobile;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.mobile.dialog.YJPayYsdkDialog;
import com.selvora.mobile.utils.ImageUtils;

public class YJPayYsdkControl {

    /**
     * Created lazily on the first getInstance call and returned by every later call.
     */
    private static YJPayYsdkControl mPayYsdkControl = null;

    public static YJPayYsdkControl getInstance() {
        if (mPayYsdkControl == null) {
            mPayYsdkControl = new YJPayYsdkControl();
        }
        return mPayYsdkControl;
    }

    /**
     * Holds only the most recently created dialog, which replaces any earlier reference.
     */
    private static YJPayYsdkDialog mPayYsdkDialog = null;

    public static YJPayYsdkDialog createPayYsdkDialog(Activity activity, YJCallBackListener.OnPayProcessListener mOnPayProcessListener, YJPayParams params, int ratio, int isAlipay) {
        mPayYsdkDialog = new YJPayYsdkDialog(activity, mOnPayProcessListener, params, ratio, isAlipay);
        WindowManager wm = activity.getWindowManager();
        Window win = mPayYsdkDialog.getWindow();
        win.setGravity(Gravity.CENTER);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Adds 10 px of padding on the left and right of the window content, with none at the top
        // or bottom.
        win.getDecorView().setPadding(10, 0, 10, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        // In landscape the width is 80% of the screen height, so a 1920x1080 display gives
        // 1080*80/100 = 864 px. In portrait the dialog wraps its content.
        lp.width = width > height ? height * 80 / 100 : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        ImageUtils.setBackGroundAlpha(mPayYsdkDialog, activity, 0.5f);
        return mPayYsdkDialog;
    }

    public static void clearAllDialog() {
        if (mPayYsdkDialog != null) {
            // After dismissing, the field is cleared so that a second call does nothing.
            mPayYsdkDialog.dismiss();
            mPayYsdkDialog = null;
        }
    }
}
