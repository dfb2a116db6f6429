/*
 * Pops up the floating button's menu of four radio buttons and routes each choice to a page. An
 * integer metadata tag decides what a choice does. Either it opens one dialog fragment or the
 * support dialog, or it opens the combined center view after saving the chosen tab's code to
 * shared preferences. Every dismissal sends 10025 to the given Handler and starts a short
 * limitTime countdown. A touch on the radio group to the right of the button's left edge also
 * closes the menu.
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

/**
 * 菜单布局此布局根据mFloatView相对位置设置布局
 */
public class YJMenuLeft extends PopupWindow implements View.OnClickListener,
        View.OnTouchListener {

    /**
     * Must be an Activity, because onClick casts it to reach the FragmentManager.
     */
    private Context mContext; // 上下文
    private Handler mHandler; // 处理触摸事件时返回的信息,
    private View mMeunView; // 悬浮框菜单视图

    private RadioGroup mRGroup;
    private RadioButton mRbtnHomepage;
    private RadioButton mRbtnMSG;
    private RadioButton mRbtnGift;
    private RadioButton mRbtnDownload;
    private ImageButton mFloatView; // 悬浮框

    /**
     * 菜单消失后的倒计时
     */
    public int limitTime = 0;

    private Timer mTimer;
    private Timer mTimerLimit;

    /**
     * The Handler must not be null, since the dismiss listener calls obtainMessage on it.
     */
    public YJMenuLeft(Context mContext, Handler mHandler, ImageButton mFloatView) {

        this.mContext = mContext;
        this.mHandler = mHandler;
        this.mFloatView = mFloatView;

        initMenu(); // 初始化菜单内容
    }

    /**
     * 初始化菜单视图及属性设置
     */
    private void initMenu() {
        mMeunView = LayoutInflater.from(mContext).inflate(
                ResContainer.layout.yj_floatview_left_bg, null, false);

        mRGroup = (RadioGroup) mMeunView.findViewById(ResContainer.id.gr_rg_float_radiogroup_left);
        mRbtnHomepage = (RadioButton) mMeunView.findViewById(ResContainer.id.gr_rbtn_float_homepage_left);
        mRbtnMSG = (RadioButton) mMeunView.findViewById(ResContainer.id.gr_rbtn_float_msg_left);
        mRbtnGift = (RadioButton) mMeunView
                .findViewById(ResContainer.id.gr_rbtn_float_gift_left);
        mRbtnDownload = (RadioButton) mMeunView.findViewById(ResContainer.id.gr_rbtn_float_suggest_left);

        // 设置弹出窗口的布局
        this.setContentView(mMeunView);

        // The group gets the touch listener and each button gets the click listener. Because
        // onTouch returns false, the touch still reaches the buttons.
        mRGroup.setOnTouchListener(this);
        mRbtnHomepage.setOnClickListener(this);
        mRbtnMSG.setOnClickListener(this);
        mRbtnGift.setOnClickListener(this);
        mRbtnDownload.setOnClickListener(this);

        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口外部可触摸
        this.setOutsideTouchable(true);
        // 设置背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置消失监听器
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // limitTime starts at 3 and drops by 1 every 100 ms, the first tick immediately.
                // It reaches 0 after about 200 ms, and then the timer stops.
                cancelTimerLimit();
                limitTime = 3;
                final Timer timer = new Timer();
                // The task cancels through the local reference, so it stops its own timer even if
                // mTimerLimit has been replaced by then.
                mTimerLimit = timer;
                mTimerLimit.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        limitTime--;
                        if (limitTime <= 0) {
                            timer.cancel();
                        }
                    }
                }, 0, 100);
                // 隐藏菜单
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

        if (Util.getIntFromMateData(mContext, "GAORE_VERSION_TAG") == 1) {

            // With tag 1, the menu closes first, which already runs the dismiss listener, and then
            // the matching page opens under its own fragment tag.
            this.dismiss();
            if (v == mRbtnHomepage) {// 首页
                YJHomeDialogFragment dialog = new YJHomeDialogFragment();
                dialog.show(((Activity) mContext).getFragmentManager(),
                        "GrHomeDialog");
            } else if (v == mRbtnMSG) {// 消息
                YJMsgDialogFragment dialog = new YJMsgDialogFragment();
                dialog.show(((Activity) mContext).getFragmentManager(),
                        "GrMsgDialog");
            } else if (v == mRbtnGift) {// 礼品
                YJGiftDialogFragment dialog = new YJGiftDialogFragment();
                dialog.show(((Activity) mContext).getFragmentManager(),
                        "GrGiftDialog");
            } else if (v == mRbtnDownload) {// 客服
                YJKeFuControl.createKeFuDialog(mContext).show();
            }

        } else {
            // Otherwise the center view opens and the pressed button's code is stored under one
            // preference key: 10009 to 10012, in menu order. The menu then closes and the touch
            // listener gets isFloatHint(false, 10024).
            YJChangeCenterView
                    .toShowView(mContext, -1, 600, null);
            if (v == mRbtnHomepage) {// 首页
                ImageUtils.setSharePreferences(mContext,
                        "gaore_personcenter_radiobutton_number",
                        10009);
            } else if (v == mRbtnMSG) {// 消息
                ImageUtils.setSharePreferences(mContext,
                        "gaore_personcenter_radiobutton_number",
                        10010);
            } else if (v == mRbtnGift) {// 礼品
                ImageUtils.setSharePreferences(mContext,
                        "gaore_personcenter_radiobutton_number",
                        10011);
            } else if (v == mRbtnDownload) {// 客服
                ImageUtils.setSharePreferences(mContext,
                        "gaore_personcenter_radiobutton_number",
                        10012);
            }

            this.dismiss();
            // 隐藏悬浮按钮
            YJFloatViewOntouch.getInstance().isFloatHint(false, 10024);

        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // 触摸位置在悬浮按钮左边界右侧时关闭菜单
        if (event.getX() > mFloatView.getLeft()) {
            this.dismiss();
        }
        // 不消费触摸事件
        return false;
    }

    /**
     * 启动计时器
     */
    private void startTimer() {
        // The first run comes at once and cancels the timer. It sets the touch listener's small
        // flag once, so the 5000 ms period never repeats.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                YJFloatViewOntouch.getInstance().setIsFloatSmall(true);
                cancelTimer();
            }
        }, 0, 5000);
    }

    /**
     * 注销计时器
     */
    private void cancelTimer() {
        if (mTimer != null)
            mTimer.cancel();
    }

}
