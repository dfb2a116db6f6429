/*
 * Drags a floating ball window with the finger, snaps it to the nearer screen side on release and
 * reports events to a Handler. One shared instance comes from getInstance and is configured
 * through setGrFloatViewOntouch, which stores the handler and window and caches a screen size
 * adjusted by the given offsets. On ACTION_DOWN it records the raw touch point, or only posts
 * 10021 while the ball is small. ACTION_MOVE places the window at its last resting position plus
 * the finger's travel. ACTION_UP snaps the ball to a side, saves the position to preferences and
 * sends 10013 or 10022, with obj false for a tap and true for a drag.
 */
package com.selvora.gamesdk.floatView.onlistener;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.selvora.gamesdk.floatView.YJFloatView;
import com.selvora.statistics.util.ScreenUtils;
import com.selvora.mobile.utils.ImageUtils;

public class YJFloatViewOntouch implements View.OnTouchListener {

    private Context mContext;
    private static YJFloatViewOntouch instance;
    private YJFloatView mFloatLayout;
    private int lastX;
    private int lastY;
    private int screenWidth;
    private int screenHeight;
    private Handler mHander;
    /**
     * Resting window position after the last release; each move adds the finger's travel to these.
     */
    public int mScreenY;
    private int mScreenX;
    private boolean isFloatSmall = false;
    private boolean isPopShow = false;
    private boolean isStartTimer = false;
    /**
     * Starts false and becomes true on each ACTION_UP; while false, moves are ignored, so the
     * first drag before any release does not move the window.
     */
    private boolean isSendMsg;
    private int recodeX;
    private int recodeY;
    /**
     * When set, recodeX and recodeY are applied once at the next move and then cleared to 0.
     */
    private boolean isRecodePosition = false;
    /**
     * Window position computed by the latest move; ACTION_UP takes dy as the new resting y.
     */
    private int dx;
    private int dy;

    private final int POSITIONLEFT = 10013;
    private final int POSITIONRIGHT = 10022;
    private int mPosition = POSITIONLEFT;


    public static YJFloatViewOntouch getInstance(){
        if(instance == null){
            instance = new YJFloatViewOntouch();
        }
        return instance;
    }

    /**
     * In landscape the width is replaced only by a nonzero, smaller offsetWidth that differs by
     * less than a quarter. With a 2400 px width, 2200 gives 200 < 600 and is used, while 1600
     * gives 800 and keeps 2400. In portrait any nonzero, smaller offsetHeight replaces the height.
     */
    public void setGrFloatViewOntouch(Context context, Handler handler, YJFloatView floatView, int offsetWidth,int offsetHeight){
        this.mHander = handler;
        mFloatLayout = floatView;
        mContext = context;
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        screenHeight = ScreenUtils.getScreenHeight(mContext);
        if (screenWidth > screenHeight) {
            if (screenWidth > offsetWidth && offsetWidth != 0) {
                if (screenWidth - offsetWidth < screenWidth / 4 ) {
                    screenWidth = offsetWidth;
                }
            }
        } else {
            if (screenHeight > offsetHeight && offsetHeight != 0) {
                screenHeight = offsetHeight;
            }
        }

    }

    public void setIsFloatSmall(boolean isFloatSmall){
        this.isFloatSmall = isFloatSmall;
    }

    public boolean isRecodePosition() {
        return isRecodePosition;
    }

    public void setRecodePosition(boolean isRecodePosition,int recodeX,int recodeY) {
        this.isRecodePosition = isRecodePosition;
        this.recodeX = recodeX;
        this.recodeY = recodeY;
    }

    public void setIsPopShow(boolean isPopShow){
        this.isPopShow = isPopShow;
    }

    /**
     * 坐标移动
     * @param v
     */
    private Message floatViewToGo(View v,MotionEvent event,Message msg){
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        //手指松开判断在左边还是右边（float位置）
        if (location[0] < screenWidth >> 1) {
            mScreenX = 0;
            mFloatLayout.update(mScreenX, mScreenY, -1, -1);
            // Saved as an "x|y" string under the same key for both sides.
            ImageUtils.setSharePreferences(mContext,"gaore_float_position",mScreenX+"|"+mScreenY);
            msg.what = POSITIONLEFT;
            mPosition = POSITIONLEFT;
        } else {
            mScreenX = screenWidth;
            mFloatLayout.getContentView().measure(0, 0);
            int ballSize = mFloatLayout.getContentView().getHeight();
            // Right side keeps the ball on screen; a 2200 width and a 120 px ball give x = 2080.
            int rightEdgeX = mScreenX - ballSize;
            mScreenX = rightEdgeX;
            mFloatLayout.update(rightEdgeX, mScreenY, -1, -1);
            ImageUtils.setSharePreferences(mContext,"gaore_float_position",rightEdgeX+"|"+mScreenY);
            msg.what = POSITIONRIGHT;
            mPosition = POSITIONRIGHT;
        }
        // Only what is set here; the caller fills obj and sends the message.
        return msg;
    }

    /**
     * 发送悬浮球显示状态消息
     * @param isHint
     * @param msgType
     */
    public void isFloatHint(boolean isHint,int msgType){
        // Does nothing until setGrFloatViewOntouch has supplied a handler.
        if(mHander != null){
            Message msg = mHander.obtainMessage();
            msg.obj = isHint;
            msg.what = msgType;
            mHander.sendMessage(msg);
        }
    }

    public void  isStartTimer(boolean isStartTimer){
        this.isStartTimer = isStartTimer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            //拖动过程中悬浮球位置
            case MotionEvent.ACTION_MOVE:
                // Sends 10023 once, on the first move after isStartTimer(true).
                if(isStartTimer){
                    Message msg = mHander.obtainMessage();
                    msg.what = 10023;
                    mHander.sendMessage(msg);
                    isStartTimer = false;
                }

                if(!isSendMsg){
                    return false;
                }

                //如果弹出界面滑动取消
                if(isPopShow){
                    return false;
                }

                //恢复记录的位置
                if(isRecodePosition) {
                    // Recorded x is used only when a down point exists, the ball rests at x 0 on
                    // the right side and recodeX is nonzero; clearing it makes the restore
                    // one-time.
                    if(lastX != 0 && mScreenX == 0 && mPosition == POSITIONRIGHT && recodeX != 0) {
                        mScreenX = recodeX;
                        recodeX = 0;
                    }

                    if(lastY != 0 && mScreenY == 0 && recodeY != 0) {
                        mScreenY = recodeY;
                        recodeY = 0;
                    }
                }

                 // Finger travel since ACTION_DOWN added to the rest position; rest (0,300) and a
                 // finger going from (40,500) to (90,540) give (50,340).
                 dx = (int) event.getRawX() - lastX;
                 dy = (int) event.getRawY() - lastY;

                dx = dx + mScreenX;
                dy = dy + mScreenY;

                // From API 24, only the long axis is capped: x in landscape, y in portrait, at
                // screen size minus ball size.
                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    mFloatLayout.getContentView().measure(0, 0);
                    int ballSize = mFloatLayout.getContentView().getHeight();

                    if (screenWidth > screenHeight) {
                        if (dx > screenWidth - ballSize) {
                            dx = screenWidth - ballSize;
                        }
                    } else {
                        if (dy > screenHeight - ballSize) {
                            dy = screenHeight - ballSize;
                        }
                    }

                }

                mFloatLayout.update(dx, dy, -1, -1);
                break;
            case MotionEvent.ACTION_DOWN:

                //悬浮球缩小时只发送通知
                if(isFloatSmall){
                    Message msg = mHander.obtainMessage();
                    msg.what = 10021;
                    msg.obj = false;
                    mHander.sendMessage(msg);
                    isSendMsg = false;
                    return true;
                }
                //获取手指第一次接触屏幕的坐标，x轴坐标
                lastX = (int) event.getRawX();
                //y轴坐标
                lastY = (int) event.getRawY();
                break;

            //手指离开屏幕时悬浮窗的坐标（松开手指时float界面的位置）
            case MotionEvent.ACTION_UP:
                isSendMsg = true;
                //记录手指离开屏幕时窗口y坐标
                mScreenY = dy;
                Message msg = mHander.obtainMessage();
                msg = floatViewToGo(v,event,msg);

                // Travel under 10 px on both axes counts as a tap. Returning false lets the view's
                // own click handling run, while the snap message is still sent with obj false.
                int mOffsetx = Math.abs((int)event.getRawX() - lastX);
                int mOffsety = Math.abs((int)event.getRawY() - lastY);

                //移动距离很小时视为点击
                if(mOffsetx < 10 && mOffsety < 10){
                    msg.obj = false;
                    mHander.sendMessage(msg);
                    return false;
                }

                msg.obj = true;
                mHander.sendMessage(msg);
                // A drag consumes the event, so no click follows.
                return true;
        }

        return false;
    }

    /**
     * Clears the coordinates and resets the side to left; the flags and any recorded position are
     * kept.
     */
    public void onDestory(){
        lastX=0;
        lastY=0;
        dx =0;
        dy = 0;
        mScreenX = 0;
        mScreenY = 0;
        mPosition = POSITIONLEFT;
    }
}
