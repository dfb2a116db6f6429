/*
 * Builds one registration dialog and holds it in a static field, reusing it through
 * getmRegisterDialog until clearAllDialog dismisses and clears it. Creation sizes the dialog's
 * view from the display's width and height instead of setting window attributes.
 */
package com.selvora.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selvora.mobile.dialog.YJRegisterDialog;

public class YJRegisterControl {
    private static final String TAG = "YJRegisterControl";


    private static YJRegisterControl mRegisterControl = null;

    public static YJRegisterControl getInstance() {

        if (mRegisterControl == null) {
            mRegisterControl = new YJRegisterControl();

        }

        return mRegisterControl;
    }


    private static YJRegisterDialog mRegisterDialog = null;

    /**
     * When a dialog is already held, the context is ignored and the existing dialog is returned.
     */
    public static YJRegisterDialog getmRegisterDialog(Context ctx) {
        if (mRegisterDialog == null) {
            mRegisterDialog = createRegisterDialog(ctx);
        }
        return mRegisterDialog;

    }


    public static YJRegisterDialog createRegisterDialog(Context context) {
        mRegisterDialog = new YJRegisterDialog(context);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        WindowManager wm = ((Activity) context).getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();


        if (width > height) {
            // In landscape the view width equals the display height, for example 1080 pixels on a
            // 2400 by 1080 display, and the height follows the content.
            mRegisterDialog.setViewSize(new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT));
        } else {
            mRegisterDialog.setViewSize(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        }
        return mRegisterDialog;
    }


    public static void clearAllDialog() {
        if (mRegisterDialog != null) {
            mRegisterDialog.dismiss();
            mRegisterDialog = null;

        }
    }

}
