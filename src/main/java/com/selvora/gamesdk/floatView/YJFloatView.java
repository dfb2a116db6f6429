/*
 * Shows the SDK's floating ball in a PopupWindow over the game's activity and drives its state
 * through mHandler messages sent by the click and touch listeners and by the menus. startFloatView
 * inflates the ball, wires YJFloatMenuOnClick and the shared YJFloatViewOntouch to the same
 * handler, shows the window at the top-left corner and starts an idle timer. The idle timer ticks
 * every 100 ms. About 3 seconds after the last restart the ball switches to its edge image and,
 * when docked right, moves to the right edge. While the menu is open the timer stays off.
 */
package com.selvora.gamesdk.floatView;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.gamesdk.floatView.onlistener.YJFloatMenuOnClick;
import com.selvora.gamesdk.floatView.onlistener.YJFloatViewOntouch;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.statistics.util.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮球（com.selvora.mobile.floatView.YJFloatView 的 gamesdk 版本：gamesdk 的监听器和 gaore_ 资源）。
 * 消息：10013/10022 靠边，10017 显示，10002 隐藏，10020 菜单打开，10021 恢复大小，10023 停止计时，10024/10025 菜单关闭，10026 关闭菜单。
 */
public class YJFloatView extends PopupWindow {

    private static final int POSITIONLEFT = 10013;
    private static final int POSITIONRIGHT = 10022;
    private static YJFloatView mInstance;

    private Activity mContext;
    private View mFloatLayout;
    private ImageButton mFloatView;
    private int parentWidth, screenWidth;
    private Timer mTimer;
    private int mCnt;
    private int mPosition = POSITIONLEFT;
    private boolean mIsPopMenuShow;
    private boolean mIsFirLogin = true;
    private boolean mIsFloatViewSmall;
    private YJFloatMenuOnClick mFloatViewOnClick;

    /**
     * The listeners are handed this handler. Each case updates side, visibility or menu state and
     * mostly restarts or stops the idle timer.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case POSITIONLEFT:
                case POSITIONRIGHT:
                    // The new side is stored both here and in the click listener, so the menu
                    // opens on the same side and the idle timer docks the ball to that edge.
                    mPosition = msg.what;
                    mFloatViewOnClick.setPosition(mPosition);
                    startTimer();
                    break;
                case 10017:
                    // A ball that has already shrunk stays small when shown again; only a
                    // full-size ball restarts the timer.
                    if (!mIsFloatViewSmall)
                        startTimer();
                    mFloatLayout.setVisibility(View.VISIBLE);
                    mFloatViewOnClick.setPopToHint(false);
                    YJFloatViewOntouch.getInstance().setIsPopShow(false);
                    break;
                case 10002:
                    mFloatLayout.setVisibility(View.GONE);
                    mFloatViewOnClick.setPopToHint(true);
                    break;
                case 10023:
                    cancelTimer();
                    break;
                case 10024:
                    YJFloatViewOntouch.getInstance().setIsPopShow(false);
                    break;
                case 10020:
                    mIsPopMenuShow = true;
                    YJFloatViewOntouch.getInstance().setIsPopShow(true);
                    cancelTimer();
                    break;
                case 10025:
                    mIsPopMenuShow = false;
                    YJFloatViewOntouch.getInstance().setIsPopShow(false);
                    startTimer();
                    mFloatViewOnClick.cancelTimer();
                    break;
                case 10026:
                    mFloatViewOnClick.viewLeftAndRightDismiss();
                    break;
                case 10021:
                    mFloatView.setBackgroundResource(Gaore_R.drawable.gaore_toolbar_normalbtn);
                    mIsFloatViewSmall = false;
                    YJFloatViewOntouch.getInstance().setIsFloatSmall(false);
                    startTimer();
                    break;
                default:
                    break;
            }
            // This check runs after every message, so even a case that restarted the timer has it
            // stopped again while the menu is open.
            if (mIsPopMenuShow) {
                cancelTimer();
            }
        }
    };

    public static YJFloatView getInstance() {
        if (mInstance == null) {
            mInstance = new YJFloatView();
        }
        return mInstance;
    }

    public void startFloatView(Activity activity) {
        mContext = activity;
        mFloatLayout = LayoutInflater.from(mContext).inflate(Gaore_R.layout.gaore_service_floatwindow, null, false);
        mFloatView = (ImageButton) mFloatLayout.findViewById(Gaore_R.id.gaore_img_floatwindows);
        // The first child of the decor view serves as the popup's anchor, and its height is passed
        // to the touch listener.
        View parentView = ((ViewGroup) mContext.getWindow().getDecorView()).getChildAt(0);
        // A parentWidth of 0 makes the docking code below fall back to the screen edge.
        parentWidth = ImageUtils.getIntKeyForValue(mContext, "gaore_main_width");
        screenWidth = ScreenUtils.getScreenWidth(mContext);

        mFloatViewOnClick = new YJFloatMenuOnClick(mContext, mHandler, mFloatView, parentView, parentWidth);
        YJFloatViewOntouch.getInstance().setGrFloatViewOntouch(mContext, mHandler, this, parentWidth, parentView.getHeight());
        mFloatView.setOnTouchListener(YJFloatViewOntouch.getInstance());
        mFloatView.setOnClickListener(mFloatViewOnClick);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mFloatLayout);
        // The window is only shown, and its position recorded as 0,0, when it is not already
        // showing, so a second call does not show another copy at the corner.
        if (!isShowing()) {
            showAtLocation(parentView, Gravity.LEFT | Gravity.TOP, 0, 0);
            YJFloatViewOntouch.getInstance().setRecodePosition(true, 0, 0);
        }
        startTimer();
    }

    /**
     * 约3秒无操作后悬浮球缩小并靠边
     */
    private void startTimer() {
        // Every restart clears the small flag and the tick count, so the 3 seconds are counted
        // from the latest restart.
        YJFloatViewOntouch.getInstance().setIsFloatSmall(false);
        mCnt = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The first start, from startFloatView, skips telling the touch listener that the timer
        // started; every later start tells it.
        if (mIsFirLogin) {
            mIsFirLogin = false;
        } else {
            YJFloatViewOntouch.getInstance().isStartTimer(true);
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mCnt++;
                // With a 100 ms period, tick 28 comes at about 2.8 seconds and marks the ball
                // small shortly before it is redrawn at tick 30.
                if (mCnt == 28) {
                    mIsFloatViewSmall = true;
                    YJFloatViewOntouch.getInstance().setIsFloatSmall(true);
                }
                if (mCnt >= 30) {
                    // Timer tasks run on a background thread, so the view changes are posted to
                    // the ball's UI thread.
                    mFloatView.post(new Runnable() {
                        @Override
                        public void run() {
                            mFloatView.setBackgroundResource(Gaore_R.drawable.gaore_toolbar_normalbtn_left);
                            if (mPosition == POSITIONRIGHT) {
                                getContentView().measure(0, 0);
                                // The offset scales with the content width: a width of 162 gives
                                // 80, and on a 1080 wide screen the window's x becomes 1000.
                                int rightMove = 80 * getContentView().getWidth() / 162;
                                int rightPostion = screenWidth - rightMove;
                                // When the game area is narrower than the screen by less than a
                                // quarter of the screen, the ball docks to the game area's edge
                                // instead. With a screen of 1080 and a parent of 1000 the gap is
                                // 80, under 270, so x becomes 1000 minus the offset; a parent of
                                // 700 leaves a gap of 380 and keeps the screen edge.
                                if (screenWidth > parentWidth && parentWidth != 0
                                        && (screenWidth - parentWidth) < screenWidth / 4) {
                                    rightPostion = parentWidth - rightMove;
                                }
                                // The y position comes from the touch listener, so docking keeps
                                // the ball's current height; -1 leaves the size unchanged.
                                update(rightPostion, YJFloatViewOntouch.getInstance().mScreenY, -1, -1);
                            }
                        }
                    });
                    // The timer is stopped in the same tick as the redraw, so the ball is moved
                    // only once per idle period.
                    cancelTimer();
                }
            }
        }, 0, 100);
    }

    private void cancelTimer() {
        if (mTimer != null)
            mTimer.cancel();
        mCnt = 0;
    }

    /**
     * Tears down in order: the click listener is destroyed and its side reset to left, the window
     * dismissed, this side reset, and the touch listener cleared before the timer stops, so a
     * later startFloatView begins from the left side.
     */
    public void onDestroyFloatView() {
        if (mFloatViewOnClick != null) {
            mFloatViewOnClick.destory();
            mFloatViewOnClick.setPosition(POSITIONLEFT);
        }
        if (isShowing()) {
            dismiss();
        }
        mPosition = POSITIONLEFT;
        YJFloatViewOntouch.getInstance().setIsPopShow(false);
        YJFloatViewOntouch.getInstance().onDestory();
        cancelTimer();
    }
}
