/*
 * Handles taps on the floating ball by toggling a side menu, YJMenuLeft or YJMenuRight, each built
 * on first use and then reused. mPosition, set through setPosition, picks the side: 10013 selects
 * the left menu and 10022 the right, the same codes YJFloatViewOntouch sends as message what after
 * snapping. Showing a menu posts message 10020 with true and starts a five-second count that posts
 * 10026. The menus' limitTime blocks reopening just after a dismiss.
 */
package com.selvora.mobile.floatView.onlistener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.selvora.common.Log;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.floatView.YJMenuLeft;
import com.selvora.mobile.floatView.YJMenuRight;
import com.selvora.statistics.util.ScreenUtils;
import com.selvora.statistics.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class YJFloatMenuOnClick implements View.OnClickListener{

	private YJMenuLeft mViewLeft;
	private YJMenuRight mViewRight;
	private View mParentView;
	private Context mContext;
	private Handler mHandler;
	private ImageButton mFloatView;
	private Timer mTimer;
	/**
	 * Number of 100 ms ticks since a menu was shown; 50 ticks trigger the hide message.
	 */
	private int mCnt;
	private int[] v_XY;
	private int mParentWidth;
	private final int RIGHT = 10003;
	private final int LEFT = 10013;
	/**
	 * The left menu is used until setPosition is called.
	 */
	private int mPosition = LEFT;
	private boolean mIsPopShow = false;

	public YJFloatMenuOnClick(Context context,Handler handler,ImageButton floatView,View parent,int parentWidth) {
		mContext = context;
		mHandler = handler;
		mFloatView = floatView;
		mParentView = parent;
		mParentWidth = parentWidth;
	}
	
	/**
	 * 设置popwindow显示的位置，是否靠右显示
	 */
	public void setPosition(int position){
		mPosition = position;
	}
	
	/**
	 * Closes whichever menu is showing, whatever the value of isShow.
	 */
	public void setPopToHint(boolean isShow){
		if (isShow) {
			mIsPopShow = false;
		}
		if (mViewLeft != null && mViewLeft.isShowing()) {
			mViewLeft.dismiss();
		}
		if (mViewRight != null && mViewRight.isShowing()) {
			mViewRight.dismiss();
		}
	}
	/**
	 * 页面销毁执行此方法销毁popWindow占用资源
	 */
	public void destory(){
		if (mViewLeft != null && mViewLeft.isShowing()) {
			mViewLeft.dismiss();
		}
		if (mViewRight != null && mViewRight.isShowing()) {
			mViewRight.dismiss();
		}
	}
	
	/**
	 * popupwindow开始计时，5秒钟不响应事件，隐藏popupWindow
	 */
	public void startTimer(){
		// Resetting the count and cancelling the old timer makes a repeated show restart the full
		// interval instead of running two counters.
		mCnt = 0;
		if (mTimer != null) {
			mTimer.cancel();
		}
		final Timer timer = new Timer();
		mTimer = timer;
		// The first tick runs at once, so mCnt reaches 50 after 49 more ticks, about 4.9 s. The
		// handler then gets what 10026 with obj true, and the timer stops itself.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				mCnt ++;
				if (mCnt >= 50) {
					Message msgDismissPopwin = mHandler.obtainMessage();
					msgDismissPopwin.obj = true;
					msgDismissPopwin.what = 10026;
					mHandler.sendMessage(msgDismissPopwin);
					timer.cancel();
				}
			}
		}, 0, 100);
	}
	
	/**
	 * 取消计时并重置计数
	 */
	public void cancelTimer(){
		if (mTimer != null) {
			mTimer.cancel();
		}
		mCnt = 0;
	}
	
	
	
	/**
	 * 隐藏左右两侧的菜单
	 */
	public void viewLeftAndRightDismiss(){
		
		// Dismisses both menus whenever they exist, without checking isShowing.
		if (mViewLeft != null) {
			mViewLeft.dismiss();
		}
		if (mViewRight != null) {
			mViewRight.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// Refreshes v_XY from Util.getFloatLocation before any position math.
		getPoint();
		
		// The message is sent at the end even when no menu opened; in that case its what and obj
		// stay as obtained.
		Message msg = mHandler.obtainMessage();
		
		// Menus are created once and kept, so their limitTime and timers persist across taps.
		if(mViewLeft == null){
			mViewLeft = new YJMenuLeft(mContext, mHandler,mFloatView);
		}
		if(mViewRight == null){
			mViewRight = new YJMenuRight(mContext, mHandler,mFloatView);
		}
		int screenWidth = ScreenUtils.getScreenWidth(mContext);
		
		switch (mPosition) {
		case LEFT:				//靠左显示
			// A tap while the menu shows only closes it. A tap during the countdown after a
			// dismiss (limitTime > 0) is ignored, so an outside touch that closed the menu does
			// not reopen it through this click. The right case follows the same rule.
			if (mViewLeft != null && mViewLeft.isShowing()) {
				mViewLeft.dismiss();
				break;
			}else if (mViewLeft.limitTime > 0) {
				break;
			}
			mFloatView.setBackgroundResource(ResContainer.drawable.yj_toolbar_normalbtn);
			Log.e("mParentWidth = "+mParentWidth);
			Log.e("screenWidth = "+screenWidth);
			Log.e("float width * 62 / 100 = "+(mFloatView.getWidth() * 62 / 100));
			Log.e("float width * 112 / 100 = "+(mFloatView.getWidth() * 112 / 100));
			int offset;
			// When the parent is wider than the reported screen width, Util.ModelCompare chooses
			// between 62% and 112% of the ball width as the x offset; otherwise 62% is used. A 100
			// px ball gives 62 or 112.
			if (mParentWidth > screenWidth) {
				if (Util.ModelCompare()) {
					offset = mFloatView.getWidth() * 62 / 100;
				}else{
					offset = mFloatView.getWidth() * 112 / 100;
				}
			}else{
				offset = mFloatView.getWidth() * 62 / 100;
			}
			mViewLeft.showAtLocation(mParentView, Gravity.LEFT|Gravity.TOP, offset, v_XY[1]);
			// While the menu is shown, limitTime is held at 3 with its countdown stopped. The
			// menu's dismiss listener restarts the countdown.
			mViewLeft.limitTime = 3;
			mViewLeft.cancelTimerLimit();
			msg.obj = true;
			msg.what = 10020;
			startTimer();
			break;
		case 10022:				//靠右显示
			if (mViewRight != null && mViewRight.isShowing()) {
				mViewRight.dismiss();
				break;
			}else if (mViewRight.limitTime > 0) {
				break;
			}
			mFloatView.setBackgroundResource(ResContainer.drawable.yj_toolbar_normalbtn);
			mFloatView.measure(0, 0);
			int mFloatHeight = mFloatView.getHeight();
			// x is the ball's x minus (4.63 × width − height). A 100 px ball at x 980 with height
			// 100 gives 980 − 363 = 617, so the menu starts left of the ball.
			mViewRight.showAtLocation(mParentView, Gravity.LEFT|Gravity.TOP, v_XY[0] - (int)(mFloatView.getWidth() * 4.63 - mFloatHeight),v_XY[1]);
			mViewRight.limitTime = 3;
			mViewRight.cancelTimerLimit();
			msg.obj = true;
			msg.what = 10020;
			startTimer();
			break;
		default:
			break;
		}
		mHandler.sendMessage(msg);
	}

	private void getPoint(){
		v_XY = new int[2];
		v_XY = Util.getFloatLocation(mContext);
	}
	
}
