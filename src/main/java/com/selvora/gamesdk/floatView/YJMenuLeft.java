/*
 * Shows the float ball's three-item menu in a PopupWindow and acts on the chosen item. Every
 * dismiss starts a short lockout counted in limitTime and sends message 10025 to the float ball's
 * handler, which marks the menu closed and restarts the ball's idle timer. A tap on an item first
 * dismisses the menu and then opens the matching dialog or the personal center, depending on the
 * GAORE_VERSION_TAG meta-data.
 */
package com.selvora.gamesdk.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.selvora.gamesdk.YJGiftControl;
import com.selvora.gamesdk.YJKeFuControl;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.gamesdk.floatView.onlistener.YJFloatViewOntouch;
import com.selvora.gamesdk.widget.YJChangeCenterView;
import com.selvora.gamesdk.widget.view.YJHomeDialogFragment;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.statistics.util.Util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮球左侧菜单：首页、礼包、客服。GAORE_VERSION_TAG 为 1 时打开对应的对话框，
 * 否则打开个人中心（600）并记下所选的一项（10009 首页，10011 礼包，10012 客服）。
 */
public class YJMenuLeft extends PopupWindow implements View.OnClickListener, View.OnTouchListener {

    private Context mContext;
    private Handler mHandler;
    private ImageButton mFloatView;
    private View mRbtnHomepage, mRbtnGift, mRbtnService;
    private Timer mTimerLimit;

    /**
     * 菜单消失后的倒计时，大于0时菜单不会再次弹出
     */
    public int limitTime = 0;

    public YJMenuLeft(Context context, Handler handler, ImageButton floatView) {
        this(context, handler, floatView, Gaore_R.layout.gaore_floatview_left_bg);
    }

    /**
     * The layout is a parameter so that YJMenuRight can reuse all of this with its mirrored
     * layout. The layout must contain the radio group and the three item views, and the handler
     * must be the float ball's.
     */
    protected YJMenuLeft(Context context, Handler handler, ImageButton floatView, int layout) {
        mContext = context;
        mHandler = handler;
        mFloatView = floatView;
        View menuView = LayoutInflater.from(mContext).inflate(layout, null, false);
        menuView.findViewById(Gaore_R.id.gaore_rg_float_radiogroup).setOnTouchListener(this);
        mRbtnHomepage = menuView.findViewById(Gaore_R.id.gaore_rbtn_float_homepage);
        mRbtnGift = menuView.findViewById(Gaore_R.id.gaore_rbtn_float_gift);
        mRbtnService = menuView.findViewById(Gaore_R.id.gaore_rbtn_float_service);
        mRbtnHomepage.setOnClickListener(this);
        mRbtnGift.setOnClickListener(this);
        mRbtnService.setOnClickListener(this);
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any earlier lockout timer is cancelled so that two countdowns never decrement
                // limitTime together.
                cancelTimerLimit();
                limitTime = 3;
                // The task cancels through the local timer, so it stops its own Timer even if
                // mTimerLimit has since been replaced.
                final Timer timer = new Timer();
                mTimerLimit = timer;
                // Starting with no delay, limitTime drops from 3 to 2 at once, to 1 after 100 ms
                // and to 0 after 200 ms, when the timer stops.
                mTimerLimit.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        limitTime--;
                        if (limitTime <= 0) {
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

    public void cancelTimerLimit() {
        if (mTimerLimit != null)
            mTimerLimit.cancel();
    }

    @Override
    public void onClick(View v) {
        // Dismissing first triggers the lockout and the 10025 message before any dialog opens.
        dismiss();
        // mContext is cast to Activity on this path, so the menu must be built with an Activity
        // context.
        if (Util.getIntFromMateData(mContext, "GAORE_VERSION_TAG") == 1) {
            if (v == mRbtnHomepage) {
                new YJHomeDialogFragment().show(((Activity) mContext).getFragmentManager(), "GrHomeDialog");
            } else if (v == mRbtnGift) {
                YJGiftControl.createGiftDialog(mContext).show(((Activity) mContext).getFragmentManager(), "GrGiftDialog");
            } else if (v == mRbtnService) {
                YJKeFuControl.createKeFuDialog(mContext).show();
            }
        } else {
            // Any view other than the home and gift items, which here means the service item,
            // stores 10012.
            YJChangeCenterView.toShowView(mContext, -1, 600, null);
            ImageUtils.setSharePreferences(mContext, "gaore_personcenter_radiobutton_number",
                    v == mRbtnHomepage ? 10009 : v == mRbtnGift ? 10011 : 10012);
            YJFloatViewOntouch.getInstance().isFloatHint(false, 10024);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches to the right of the ball's left edge close the menu; returning false lets the
        // items still receive the touch.
        if (event.getX() > mFloatView.getLeft()) {
            dismiss();
        }
        return false;
    }
}
