/*
 * Keeps one floating button over an Activity as a PopupWindow and shrinks it to a docked look
 * after about three seconds without interaction. startFloatView inflates the button, shows it at
 * the top-left corner and starts the countdown. It also wires the shared touch-listener singleton
 * and a YJFloatMenuOnClick listener to one Handler. Those listeners drive the window by sending
 * message codes to the Handler, which stores the side, shows or hides the button and restarts or
 * stops the countdown. onDestroyFloatView tears this down.
 */
package com.selvora.mobile.floatView;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.floatView.onlistener.YJFloatMenuOnClick;
import com.selvora.mobile.floatView.onlistener.YJFloatViewOntouch;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.widget.YJFixedPopupWindow;
import com.selvora.statistics.util.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮窗控制：创建浮动窗口，设置布局参数；
 */
public class YJFloatView extends YJFixedPopupWindow {

    private static YJFloatView mInstance;

    private Activity mContext; // 主activity

    private View mParentView; // Activity的底部视图
    private View mFloatLayout; // 菜单视图
    private ImageButton mFloatView; // 悬浮按钮

    private int parentWidth, parentHeight, screenWidth;

    private Timer mTimer;
    private int mCnt; // 计数器

    /**
     * These side codes double as Handler message codes, and mPosition starts on the left one.
     */
    private final int POSITIONLEFT = 10013;
    private final int POSITIONRIGHT = 10022;
    private int mPosition = 10013; // 悬浮窗口所在位置： 左  默认
    private boolean mIsPopMenuShow; // 悬浮窗口弹出是否显示 true：悬浮窗口和菜单显示
    private boolean mIsFirLogin; // 进入游戏是否是第一次登陆

    private boolean mIsFloatViewSmall; // 悬浮窗是否处于小（收缩）状态 true: 小状态 false: 正常状态

    private YJFloatMenuOnClick mFloatViewOnClick; // 菜单按钮监听器

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs the
     * instance. After any case, the timer is cancelled again while mIsPopMenuShow is true, even if
     * that case just started it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 10013: // 悬浮窗口显示在左边
                case 10022: // 悬浮窗口显示在右边
                    // Stores the side the button now sits on and passes it to the menu listener
                    // before the countdown restarts.
                    mPosition = msg.what;
                    mFloatViewOnClick.setPosition(mPosition);
                    startTimer(); // 重新开始计时，然后收缩
                    break;
                case 10017: // 悬浮窗口消失
                    // The countdown restarts only while the button is full size; once shrunk, it
                    // stays shrunk until message 10021.
                    if (!mIsFloatViewSmall)
                        startTimer();
                    mFloatLayout.setVisibility(View.VISIBLE);
                    mFloatViewOnClick.setPopToHint(false);
                    YJFloatViewOntouch.getInstance().setIsPopShow(false);
                    break;
                case 10002: // 暂时隐藏悬浮窗口
                    mFloatLayout.setVisibility(View.GONE);
                    mFloatViewOnClick.setPopToHint(true);
                    break;
                case 10023:
                    cancelTimer();
                    break;
                case 10024: // 菜单和子窗口消失
                    YJFloatViewOntouch.getInstance().setIsPopShow(false);
                    break;
                case 10020: // 菜单和子窗口显示
                    mIsPopMenuShow = true;
                    YJFloatViewOntouch.getInstance().setIsPopShow(true);
                    cancelTimer();
                    break;
                case 10025:
                    // 菜单消失
                    mIsPopMenuShow = false;
                    YJFloatViewOntouch.getInstance().setIsPopShow(false);
                    startTimer();// 菜单消失开启计时
                    mFloatViewOnClick.cancelTimer();
                    break;
                case 10026:
                    // 左右关闭
                    mFloatViewOnClick.viewLeftAndRightDismiss();
                    break;
                case 10021:
                    // 恢复正常大小的悬浮按钮
                    mFloatView.setBackgroundResource(ResContainer.drawable.yj_toolbar_normalbtn);
                    mIsFloatViewSmall = false;
                    YJFloatViewOntouch.getInstance().setIsFloatSmall(false);
                    startTimer();
                    break;
                default:
                    break;
            }

            if (mIsPopMenuShow) {
                cancelTimer();
            }
        };
    };

    public static YJFloatView getInstance() {

        if (mInstance == null) {
            mInstance = new YJFloatView();
        }
        return mInstance;
    }

    public YJFloatView() {
        mIsFirLogin = true; // 默认进入游戏是第一次登陆
    }

    /**
     * 浮动按钮开启
     *
     * @param activity
     */
    public void startFloatView(Activity activity) {
        // Must run before any message reaches the Handler, because the Handler cases dereference
        // mFloatLayout, mFloatView and mFloatViewOnClick, which initView sets.
        mContext = activity;


        initView();
        startTimer(); // 开始计时悬浮窗收起

    }

    /**
     * 悬浮窗布局 初始化显示及属性设置
     */
    private void initView() {

        // 获取布局视图
        mFloatLayout = LayoutInflater.from(mContext).inflate(
                ResContainer.layout.yj_service_floatwindow, null, false);
        mFloatView = (ImageButton) mFloatLayout.findViewById(ResContainer.id.img_floatwindows);

        // 获取Activity 底部视图FrameLayout，并获取FrameLayout 的第一个元素(主界面视图)
        ViewGroup viewGroup = (ViewGroup) mContext.getWindow().getDecorView();
        View mAm = viewGroup.getChildAt(0);
        mParentView = mAm;

        // 获取Activity 宽高和屏幕宽
        parentWidth = ImageUtils.getIntKeyForValue(mContext,
                "gaore_main_width");
        screenWidth = ScreenUtils.getScreenWidth(mContext);

        // parentHeight is the view's current height, while parentWidth comes from a stored int
        // that ImageUtils reads, not from the view.
        parentHeight = mParentView.getHeight();

        mFloatViewOnClick = new YJFloatMenuOnClick(mContext, mHandler,
                mFloatView, mParentView, parentWidth);
        // 悬浮按钮触摸监听
        YJFloatViewOntouch.getInstance().setGrFloatViewOntouch(mContext,
                mHandler, this, parentWidth, parentHeight);

        mFloatView.setOnTouchListener(YJFloatViewOntouch.getInstance());
        // 悬浮框按钮监听
        mFloatView.setOnClickListener(mFloatViewOnClick);

        // 浮动按钮的大小
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 浮动框的视图
        setContentView(mFloatLayout);

        // 设置PopupWindow的父View
        if (!this.isShowing()) {
            // 以某一个视图为参照，设置PopupWindow的显示位置,此位置为基于基准左上角
            showAtLocation(mAm,
                    Gravity.LEFT | Gravity.TOP, 0, 0);
            YJFloatViewOntouch.getInstance().setRecodePosition(true, 0, 0);
        }

    }

    /**
     * 启动计时器
     */
    private void startTimer() {
        // Each restart clears the touch listener's small flag and the tick count, and cancels any
        // earlier Timer so only one countdown runs.
        YJFloatViewOntouch.getInstance().setIsFloatSmall(false);
        mCnt = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }

        // Only the first call skips telling the touch listener to reset its timing; every later
        // call passes true to isStartTimer.
        if (mIsFirLogin) {
            mIsFirLogin = false;

        } else {
            YJFloatViewOntouch.getInstance().isStartTimer(true);// 不是第一次开启需要根据边界变换重置计时
        }

        mTimer = new Timer();
        // Ticks every 100 ms, the first one at once. Tick 28 arrives about 2.7 s in and marks the
        // button small, and tick 30 about 2.9 s in docks it and stops the timer.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mCnt++;

                if (mCnt == 28) {
                    // 标记悬浮窗进入收缩状态
                    mIsFloatViewSmall = true;
                    YJFloatViewOntouch.getInstance().setIsFloatSmall(true);
                }

                if (mCnt >= 30) {
                    // 靠边停靠
                    mFloatView.post(new Runnable() {
                        @Override
                        public void run() {
                            mFloatView
                                    .setBackgroundResource(ResContainer.drawable.yj_toolbar_normalbtn_left);

                            if (mPosition == POSITIONRIGHT) {
                                getContentView().measure(0, 0);
                                // rightMove is the part of the button left visible, 80/162 of the
                                // content width. A width of 162 gives 80, so on a 1080 px screen x
                                // becomes 1000. When the stored parent width is nonzero and
                                // narrower than the screen by less than a quarter, the parent edge
                                // is used instead: a 1080 screen with a 1000 parent gives 920.
                                int rightMove = 80
                                        * getContentView().getWidth()
                                        / (162 + 0);
                                int rightPostion = screenWidth - rightMove;
                                if (screenWidth > parentWidth && parentWidth != 0) {
                                    if ((screenWidth - parentWidth) < screenWidth / 4) {
                                        rightPostion = parentWidth - rightMove;
                                    }
                                }
                                // Passing -1 for width and height keeps the current size; y is the
                                // touch listener's stored mScreenY.
                                update(rightPostion,
                                        YJFloatViewOntouch.getInstance().mScreenY,
                                        -1, -1);

                            }
                        }
                    });

                    cancelTimer();
                }
            }
        }, 0, 100);
    }

    /**
     * 注销计时器
     */
    private void cancelTimer() {
        if (mTimer != null)
            mTimer.cancel();
        mCnt = 0;
    }

    /**
     * 销毁悬浮窗
     *
     */
    public void onDestroyFloatView() {

        // The menu listener is destroyed before the window is dismissed. Both it and mPosition are
        // then reset to left, so a later startFloatView begins on the left side.
        if (mFloatViewOnClick != null) {
            mFloatViewOnClick.destory();
        }
        if (isShowing()) {
            dismiss();
        }
        if (mFloatViewOnClick != null) {
            mFloatViewOnClick.setPosition(POSITIONLEFT);
        }
        mPosition = POSITIONLEFT;
        YJFloatViewOntouch.getInstance().setIsPopShow(false);
        YJFloatViewOntouch.getInstance().onDestory();
        cancelTimer();
    }

}
