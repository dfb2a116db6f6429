/*
 * Toggles one of two popup menus beside the floating button on each tap, picking the menu by the
 * side set through setPosition. A tap refreshes the button's screen location and creates both
 * menus on first use. It then either dismisses the menu that is showing or opens it when that
 * menu's limitTime is zero or below. Opening sets limitTime to 3 and starts a countdown that,
 * after 50 ticks of 100 ms, posts message 10026 with obj true to the shared Handler. Every tap
 * also sends one message through that Handler, with code 10020 and obj true when a menu was
 * opened.
 */
package com.selvora.gamesdk.floatView.onlistener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.gamesdk.floatView.YJMenuLeft;
import com.selvora.gamesdk.floatView.YJMenuRight;
import com.selvora.statistics.util.ScreenUtils;
import com.selvora.statistics.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class YJFloatMenuOnClick implements View.OnClickListener {

    private YJMenuLeft mViewLeft;
    private YJMenuRight mViewRight;
    private Context mContext;
    private Handler mHandler;
    private ImageButton mFloatView;
    private View mParentView;
    private Timer mTimer;
    private int mCnt;
    /**
     * Screen coordinates from Util.getFloatLocation, refreshed at the start of each tap; index 1
     * is the y for both menus and index 0 the x that the right menu is offset from.
     */
    private int[] floatLocation;

    private final int RIGHT = 10003;
    private final int LEFT = 10013;
    /**
     * Starts on the left side; onClick acts only for LEFT (10013) and 10022, so any other value
     * leaves both menus as they are.
     */
    private int mPosition = LEFT;
    /**
     * Compared with the current screen width in onClick to choose the left menu's horizontal
     * offset.
     */
    private int mParentWidth;

    public YJFloatMenuOnClick(Context context, Handler handler, ImageButton floatView, View parentView, int parentWidth) {
        this.mContext = context;
        this.mHandler = handler;
        this.mFloatView = floatView;
        this.mParentView = parentView;
        this.mParentWidth = parentWidth;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Closes whichever menu is showing; menus not yet created are skipped, and the objects are
     * kept for reuse by later taps.
     */
    public void setPopToHint(boolean isShow) {
        if (mViewLeft != null) {
            if (mViewLeft.isShowing()) {
                mViewLeft.dismiss();
            }
        }

        if (mViewRight != null) {
            if (mViewRight.isShowing()) {
                mViewRight.dismiss();
            }
        }
    }

    public void destory() {
        if (mViewLeft != null) {
            if (mViewLeft.isShowing()) {
                mViewLeft.dismiss();
            }
        }

        if (mViewRight != null) {
            if (mViewRight.isShowing()) {
                mViewRight.dismiss();
            }
        }
    }

    /**
     * Resets the tick count and cancels any earlier timer so only one countdown runs; the task
     * runs first at 0 ms, so the 50th tick comes near 4.9 s. It runs on the Timer's own thread and
     * reaches the UI only through the Handler.
     */
    public void startTimer() {
        mCnt = 0;

        if (mTimer != null) {
            mTimer.cancel();
        }
        // The task cancels this local timer rather than mTimer, so it stops itself even if a later
        // startTimer has already replaced mTimer.
        final Timer timer = new Timer();
        mTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mCnt++;
                if (mCnt >= 50) {
                    //通知界面发生改变
                    Message msg = mHandler.obtainMessage();
                    msg.obj = true;
                    msg.what = 10026;
                    mHandler.sendMessage(msg);
                    timer.cancel();
                }
            }
        }, 0, 100);
    }

    /**
     * Stops a pending countdown so message 10026 is not sent; the count restarts from zero on the
     * next start.
     */
    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mCnt = 0;
    }

    /**
     * 页面退出
     */
    public void viewLeftAndRightDismiss() {
        // Unlike destory, dismisses without checking isShowing first.
        if (mViewLeft != null) {
            mViewLeft.dismiss();
        }

        if (mViewRight != null) {
            mViewRight.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // Location is read on every tap because the button may have moved since the last one.
        getPoint();

        // One message is sent at the end of every tap; only the opening branches fill in obj and
        // what, so a dismiss sends it with default fields.
        Message msg = mHandler.obtainMessage();

        if (mViewLeft == null) {
            mViewLeft = new YJMenuLeft(mContext, mHandler, mFloatView);
        }

        if (mViewRight == null) {
            mViewRight = new YJMenuRight(mContext, mHandler, mFloatView);
        }

        int screenWidth = ScreenUtils.getScreenWidth(mContext);

        int leftX;
        switch (mPosition) {
            case LEFT:

                if (mViewLeft != null
                        && mViewLeft.isShowing()) {
                    mViewLeft.dismiss();

                } else {

                    // Opens only when limitTime is zero or below; otherwise the tap changes
                    // nothing except the message sent at the end.
                    if (mViewLeft.limitTime <= 0) {
                        mFloatView.setBackgroundResource(Gaore_R.drawable.gaore_toolbar_normalbtn);
                        Log.i("gaore", "content width = " + mParentWidth + ", screenWidth = " + screenWidth);
                        // When the content is wider than the screen, Util.ModelCompare picks the
                        // offset. True gives 62% of the button width and false gives 112%, so a
                        // 100 px button gives 62 or 112; a normal screen always uses 62%.
                        if (mParentWidth > screenWidth) {
                            boolean flags = Util.ModelCompare();
                            if (flags) {
                                Log.i("gaore","notch screen model fix");
                                leftX = mFloatView.getWidth() * 62 / 100;
                            } else {
                                Log.i("gaore","notch screen fix");
                                leftX = mFloatView.getWidth() * 112 / 100;
                            }
                        } else {
                            Log.i("gaore","nomal screen fix");
                            leftX = mFloatView.getWidth() * 62 / 100;
                        }
                        // Placed from the top-left corner at the computed x and at the button's
                        // current y.
                        mViewLeft.showAtLocation(mParentView, Gravity.LEFT | Gravity.TOP,
                                leftX, floatLocation[1]);
                        mViewLeft.limitTime = 3;
                        mViewLeft.cancelTimerLimit();

                        msg.obj = true;
                        msg.what = 10020;

                        startTimer();
                    }

                }
                break;
            case 10022:
                if (mViewRight != null
                        && mViewRight.isShowing()) {
                    mViewRight.dismiss();

                } else {
                    if (mViewRight.limitTime <= 0) {
                        mFloatView.setBackgroundResource(Gaore_R.drawable.gaore_toolbar_normalbtn);
                        mFloatView.measure(0, 0);
                        int frameWidth = mFloatView.getWidth();
                        int frameHigh = mFloatView.getHeight();
                        // Offset is width × 4.63 minus height, truncated. A 100 × 100 button gives
                        // 463 − 100 = 363, so the menu's left edge sits 363 px left of the
                        // button's x.
                        double frameWidth2 = frameWidth * 4.63;
                        leftX = (int) (frameWidth2 - frameHigh);
                        mViewRight.showAtLocation(mParentView, Gravity.LEFT | Gravity.TOP,
                                floatLocation[0] - leftX, floatLocation[1]);
                        mViewRight.limitTime = 3;
                        mViewRight.cancelTimerLimit();

                        msg.obj = true;
                        msg.what = 10020;

                        startTimer();
                    }

                }
                break;
        }

        mHandler.sendMessage(msg);
    }

    private void getPoint() {

        floatLocation = new int[2];

        floatLocation = Util.getFloatLocation(mContext);
    }

}
