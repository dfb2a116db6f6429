/*
 * Shows the right-side menu of the floating ball: a radio group of four entries. Depending on a
 * meta-data flag, each entry either opens a dialog fragment or records a center tab and shows the
 * change-center view. Any dismissal (an outside touch, a touch past the ball's left edge or an
 * entry click) posts message 10025 with false to the shared handler. It also starts a short
 * countdown in limitTime, which YJFloatMenuOnClick reads so it does not reopen the menu straight
 * away.
 */
package com.selvora.mobile.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.selvora.game.sdk.YJKeFuControl;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.floatView.onlistener.YJFloatViewOntouch;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.view.YJGiftDialogFragment;
import com.selvora.mobile.widget.view.YJHomeDialogFragment;
import com.selvora.mobile.widget.view.YJMsgDialogFragment;
import com.selvora.statistics.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class YJMenuRight extends PopupWindow implements View.OnClickListener,View.OnTouchListener{

	private ImageButton mFloatView;
	private Context mContext;
	private View mMeunView;
	private RadioGroup mGroup;
	private RadioButton mRbtnHomepage;
	private RadioButton mRbtnMSG;
	private RadioButton mRbtnGift;
	private RadioButton mRbtnDownload;
	private Handler mHandler;
	private Timer mTimerLimit;
	/**
	 * Countdown in 100 ms ticks; while it is above zero, YJFloatMenuOnClick will not show this
	 * menu. It is set to 3 with the timer stopped when the menu is shown, and the dismiss listener
	 * restarts the count.
	 */
	public int limitTime = 0;
	private RelativeLayout mParentView;
	
	public YJMenuRight(Context context,Handler handler,ImageButton floatView) {
		super();
		mContext = context;
		mHandler = handler;
		mFloatView = floatView;
		initMenu();
	}

	private void initMenu() {
		mMeunView = LayoutInflater.from(mContext).inflate(ResContainer.layout.yj_floatview_right_bg, mParentView, false);
		mGroup = (RadioGroup) mMeunView.findViewById(ResContainer.id.gr_rg_float_radiogroup_right);
		mRbtnHomepage = (RadioButton) mMeunView.findViewById(ResContainer.id.gr_rbtn_float_homepage_right);
		mRbtnMSG = (RadioButton) mMeunView.findViewById(ResContainer.id.gr_rbtn_float_msg_right);
		mRbtnGift = (RadioButton) mMeunView.findViewById(ResContainer.id.gr_rbtn_float_gift_right);
		mRbtnDownload = (RadioButton) mMeunView.findViewById(ResContainer.id.gr_rbtn_float_suggest_right);
		
		// Touches on the group are checked against the ball's left edge. onTouch returns false, so
		// the radio buttons still get their clicks.
		mGroup.setOnTouchListener(this);
		mRbtnHomepage.setOnClickListener(this);
		mRbtnMSG.setOnClickListener(this);
		mRbtnGift.setOnClickListener(this);
		mRbtnDownload.setOnClickListener(this);
		
		setContentView(mMeunView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background lets PopupWindow handle outside touches and dismiss itself.
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		
		// 设置popupwindow dismiss的监听器
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// 关闭后倒计时，limitTime 大于0时菜单不会再次弹出
				cancelTimerLimit();
				limitTime = 3;
				final Timer timer = new Timer();
				mTimerLimit = timer;
				// Ticks start at once and repeat every 100 ms. 3 becomes 2 immediately, 1 after
				// 100 ms and 0 after 200 ms, when the timer stops, so reopening is blocked for
				// about 200 ms.
				mTimerLimit.schedule(new TimerTask() {
					
					@Override
					public void run() {
						limitTime --;
						if (limitTime <= 0) {
							// Cancels the captured local timer rather than mTimerLimit, which a
							// later dismiss may already have replaced.
							timer.cancel();
						}
					}
				}, 0, 100);
				Message msg = mHandler.obtainMessage();
				msg.what = 10025;
				msg.obj = false;
				mHandler.sendMessage(msg);
			}
		});
		
	}
	
	public void cancelTimerLimit(){
		if (mTimerLimit != null) {
			mTimerLimit.cancel();
		}
	}
	
	@Override
	public void onClick(View v) {
		// A meta-data value of 1 selects the dialog-fragment flow. Any other value goes through
		// the change-center view and stores which entry was picked.
		if (Util.getIntFromMateData(mContext, "GAORE_VERSION_TAG") == 1) {
			// The menu closes before the chosen dialog opens. The casts below require mContext to
			// be an Activity.
			dismiss();
			if (v == mRbtnHomepage) {
				YJHomeDialogFragment homeDialogFragment = new YJHomeDialogFragment();
				homeDialogFragment.show(((Activity)mContext).getFragmentManager(), "GrHomeDialog");
			}else if(v == mRbtnMSG){
				YJMsgDialogFragment msgDialogFragment = new YJMsgDialogFragment();
				msgDialogFragment.show(((Activity)mContext).getFragmentManager(), "GrMsgDialog");
			}else if(v == mRbtnGift){
				YJGiftDialogFragment giftDialogFragment = new YJGiftDialogFragment();
				giftDialogFragment.show(((Activity)mContext).getFragmentManager(), "GrGiftDialog");
			}else if(v == mRbtnDownload){
				YJKeFuControl.createKeFuDialog(mContext).show();
			}
		}else{
			// The center view is shown first. Each entry then writes its own tab code, 10009 to
			// 10012, to shared preferences under the radio-button key.
			YJChangeCenterView.toShowView(mContext, -1, 600, null);
			if (v == mRbtnHomepage) {
				ImageUtils.setSharePreferences(mContext, "gaore_personcenter_radiobutton_number", 10009);
			}else if(v == mRbtnMSG){
				ImageUtils.setSharePreferences(mContext, "gaore_personcenter_radiobutton_number", 10010);
			}else if(v == mRbtnGift){
				ImageUtils.setSharePreferences(mContext, "gaore_personcenter_radiobutton_number", 10011);
			}else if(v == mRbtnDownload){
				ImageUtils.setSharePreferences(mContext, "gaore_personcenter_radiobutton_number", 10012);
			}
			dismiss();
			// Sends message 10024 with false through the touch singleton's handler. Nothing is
			// sent if that singleton has no handler yet.
			YJFloatViewOntouch.getInstance().isFloatHint(false,10024);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch whose x within the radio group exceeds the ball's left offset closes the menu.
		// Returning false lets the touch continue to the group's children.
		if (event.getX() > mFloatView.getLeft()) {
			dismiss();
		}
		return false;
	}
	
}
