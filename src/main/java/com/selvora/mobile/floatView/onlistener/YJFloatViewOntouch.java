/*
 * Drags the floating ball with the finger, snaps it to the nearer screen edge on release and
 * reports each step to the shared handler as message codes. setGrFloatViewOntouch must first give
 * the single instance from getInstance its context, handler and window; it also fixes the usable
 * width and height. Position state carries from one gesture to the next until onDestory resets it:
 * lastX/Y hold the touch start, mScreenX/Y the resting offset and dx/dy the current drag. On
 * release it reports either a tap (obj false), letting the view's click handling run, or a drag
 * (obj true).
 */
package com.selvora.mobile.floatView.onlistener;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.statistics.util.ScreenUtils;

public class YJFloatViewOntouch implements View.OnTouchListener{

	private YJFloatView mFloatLayout;
	private int lastX, lastY;
	private int screenWidth;
	private int screenHeight;
	private Handler mHander;
	private Context mContext;
	private boolean mIsFloatSmall = false;//为true时表示当前是小悬浮窗
	private boolean mIsPopShow = false;
	/**
	 * Cleared by a down on the small ball so the moves that follow are ignored; set again on up.
	 */
	private boolean mIsSendMsg = true;
	private static YJFloatViewOntouch instance;
	private int dx, dy, mScreenX;
	/**
	 * Resting y offset of the ball, used as the base for dy in the next drag.
	 */
	public int mScreenY;
	private boolean mIsStartTimer = false;
	private boolean isRecodePosition = false;
	/**
	 * A saved position, applied once to mScreenX/mScreenY at the next drag; each coordinate is
	 * zeroed after use.
	 */
	private int recodeX, recodeY;
	private final int POSITIONLEFT = 10013;
	private final int POSITIONRIGHT = 10022;
	private int mPosition = POSITIONLEFT;

	/**
	 * 返回唯一实例
	 */
	public static YJFloatViewOntouch getInstance() {
		if (instance == null) {
			instance = new YJFloatViewOntouch();
		}
		return instance;
	}

	/**
	 * 设置悬浮窗和Handler对象
	 */
	public void setGrFloatViewOntouch(Context cxt, Handler handler,
			YJFloatView floatLayout, int widthActivty, int widthHandler) {
		mHander = handler;
		mFloatLayout = floatLayout;
		mContext = cxt;
		//获取屏幕分辨率
		screenWidth = ScreenUtils.getScreenWidth(mContext);
		screenHeight = ScreenUtils.getScreenHeight(mContext);
		// In landscape, the activity width is used when it is nonzero, smaller than the screen and
		// within a quarter of it. For example, screen 2400 and activity 2200 give a gap of 200 <
		// 600, so the width becomes 2200. In portrait, the height is capped at widthHandler when
		// that is nonzero.
		if (screenWidth > screenHeight ) {
			if (screenWidth > widthActivty && widthActivty !=0 ) {
				if (screenWidth - widthActivty < screenWidth / 4) {
					screenWidth = widthActivty;
				}
			}
		}else{
			if (screenHeight > widthHandler && widthHandler != 0) {
				screenHeight = widthHandler;
			}
		}
	}

	/**
	 * 设置是否为小悬浮窗
	 * @param isSmall
	 */
	public void setIsFloatSmall(boolean isSmall){
		mIsFloatSmall = isSmall;
	}
	
	public boolean isRecodePosition() {
		return isRecodePosition;
	}

	/**
	 * 记录悬浮球位置
	 * @param isRecodePosition 是否记录位置
	 * @param recodeX 悬浮球x轴位置
	 * @param recodeY 悬浮球y轴位置
	 */
	public void setRecodePosition(boolean isRecodePosition, int recodeX,
			int recodeY) {
		this.isRecodePosition = isRecodePosition;
		this.recodeX = recodeX;
		this.recodeY = recodeY;
	}

	/**
	 * 设置popwindow属性为显示true还是隐藏false
	 * @param isPopShow
	 */
	public void setIsPopShow(boolean isPopShow){
		mIsPopShow = isPopShow;
	}
	
	/**
	 * 松手时悬浮球回归屏幕两边
	 */
	private Message floatViewToGo(View v,MotionEvent event,Message msg){
		int[] v_XY = new int[2];
		v.getLocationOnScreen(v_XY);
		// A ball in the left half (x below screenWidth/2, e.g. below 1100 of 2200) snaps to x 0.
		// Otherwise it snaps to screenWidth minus the content view's height, taken as the ball
		// size. The chosen x and mScreenY are saved as an "x|y" string, and the side code goes
		// into both msg.what and mPosition.
		if(v_XY[0] < screenWidth >> 1){
			mScreenX = 0;
			mFloatLayout.update(mScreenX, mScreenY, -1, -1);
			ImageUtils.setSharePreferences(mContext, "gaore_float_position", mScreenX+"|"+mScreenY);
			msg.what = POSITIONLEFT;
			mPosition = POSITIONLEFT;
		}else{
			mScreenX = screenWidth;
			mFloatLayout.getContentView().measure(0, 0);
			int ballSize = mFloatLayout.getContentView().getHeight();
			int rightEdgeX = mScreenX - ballSize;
			mScreenX = rightEdgeX;
			mFloatLayout.update(rightEdgeX, mScreenY, -1, -1);
			ImageUtils.setSharePreferences(mContext, "gaore_float_position", rightEdgeX+"|"+mScreenY);
			msg.what = POSITIONRIGHT;
			mPosition = POSITIONRIGHT;
		}
		return msg;
	}
	
	/**
	 * 向Handler发送消息
	 * @param isShow
	 */
	public void isFloatHint(boolean isShow,int what){
		// Does nothing until setGrFloatViewOntouch has supplied a handler.
		if (mHander != null) {
			Message msg = mHander.obtainMessage();
			msg.obj = isShow;
			msg.what = what;
			mHander.sendMessage(msg);
		}
	}
	
	/**
	 * 是否开启定时事件
	 * @param isStart
	 */
	public void isStartTimer(boolean isStart){
		mIsStartTimer = isStart;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Message msg;
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// A down on the small ball reports 10021 with false and returns true, so the later
			// moves and the up still come here.
			if (mIsFloatSmall) {//判断控件是否是小悬浮窗
				msg = mHander.obtainMessage();
				msg.what = 10021;
				msg.obj = false;
				mHander.sendMessage(msg);
				mIsSendMsg = false;
				return true;
			}
			// Raw screen coordinates are used, so the ball's own movement does not shift the
			// reference point.
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;

			// 如果直接按住并不放
		case MotionEvent.ACTION_MOVE:
			// 10023 is sent only on the first move after isStartTimer(true), because the flag is
			// cleared here.
			if (mIsStartTimer) {
				msg = mHander.obtainMessage();
				msg.what = 10023;
				mHander.sendMessage(msg);
				mIsStartTimer = false;
			}
			// Moves are ignored during a small-ball gesture or while setIsPopShow has marked the
			// menu as shown.
			if (!mIsSendMsg) {
				return false;
			}
			if (mIsPopShow) {
				return false;
			}
			if (isRecodePosition) {
				// The recorded x is restored only when the ball sits at x 0 although it was last
				// snapped right. The recorded y applies when mScreenY is 0.
				if (lastX != 0 && mScreenX == 0 && mPosition == POSITIONRIGHT && recodeX != 0) {
					mScreenX = recodeX;
					recodeX = 0 ;
				}
				if (lastY != 0 && mScreenY == 0 && recodeY != 0) {
					mScreenY = recodeY;
					recodeY = 0;
				}
			}
			// The new position is the finger's travel plus the resting offset. Resting (0, 300),
			// down at (40, 320) and now at (140, 420) gives (100, 400).
			dx = (int) event.getRawX() - lastX + mScreenX;
			dy = (int) event.getRawY() - lastY + mScreenY;
			// On API 24 and up, the ball is kept from passing the far edge, using the content
			// height as its size: dx is limited in landscape and dy in portrait.
			if (Build.VERSION.SDK_INT >= 24) {//如果是7.0及以上系统
				mFloatLayout.getContentView().measure(0, 0);
				int mPopHeight = mFloatLayout.getContentView().getHeight();
				if (screenWidth > screenHeight) {
					if (dx > screenWidth - mPopHeight) {
						dx = screenWidth - mPopHeight;
					}
				}else{
					if (dy > screenHeight - mPopHeight) {
						dy = screenHeight - mPopHeight;
					}
				}
			}
			mFloatLayout.update(dx, dy, -1, -1);
			break;

		case MotionEvent.ACTION_UP:
			mIsSendMsg = true;
			// dy holds the value from the last move, which comes from an earlier gesture if no
			// move happened in this one.
			mScreenY = dy;
			msg = mHander.obtainMessage();
			msg = floatViewToGo(v, event, msg);
			// Less than 10 px of travel on both axes counts as a tap: obj false, and returning
			// false lets the view's click handling run. Longer travel reports obj true and
			// consumes the event. The snap happens in both cases.
			if (Math.abs((int) event.getRawX() - lastX) < 10
					&& (Math.abs((int) event.getRawY() - lastY) < 10)) {
				msg.obj = false;
				mHander.sendMessage(msg);
				return false;
			}
			msg.obj = true;
			mHander.sendMessage(msg);
			return true;
		}
		return false;
	}

	public void onDestory() {
		// Resets the position state so the next ball starts at the top-left on the left side; the
		// handler and window stay set.
		lastX = 0;
		lastY = 0;
		dx = 0;
		dy = 0;
		mScreenX = 0;
		mScreenY = 0;
		mPosition = POSITIONLEFT;
	}

}
