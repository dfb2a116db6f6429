/*
 * Same menu as YJMenuLeft, only inflated from the right-side layout; all behavior, including the
 * lockout and the messages, is inherited.
 */
package com.selvora.gamesdk.floatView;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageButton;

import com.selvora.gamesdk.base.Gaore_R;

/**
 * 悬浮球靠右时的菜单：与左侧菜单相同，只是布局方向相反
 */
public class YJMenuRight extends YJMenuLeft {

    public YJMenuRight(Context context, Handler handler, ImageButton floatView) {
        super(context, handler, floatView, Gaore_R.layout.gaore_floatview_right_bg);
    }
}
