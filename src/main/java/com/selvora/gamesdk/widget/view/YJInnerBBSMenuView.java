/*
 * Builds the forum menu panel inside the frame view system, placing the home-menu layout in the
 * shared frame's scroll view. It shows the game name and three entries, each of which hands its
 * URL to view 601 through YJChangeCenterView. Every resume calls getBBS, which fetches the three
 * URLs on a background thread only when they are still missing or default and no fetch is running.
 * The result callback stores them in static fields shared by all instances, or falls back to
 * DEFAULT_BBS_URL. A static in-flight flag blocks overlapping requests and is cleared again by
 * pause and by the callback.
 */
package com.selvora.gamesdk.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.gamesdk.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.sdk.net.model.BBSUrl;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.gamesdk.widget.YJChangeCenterView;
import com.selvora.gamesdk.widget.YJFrameInnerView;
import com.selvora.mobile.widget.YJTransferInfo;

public class YJInnerBBSMenuView extends YJFrameInnerView implements View.OnClickListener,
        YJRequestCallback{

    /**
     * Shared by every instance and written only by onGrRequestFinished; they stay null until the
     * first response, so a tap before then forwards null.
     */
    public static String NOTICE_URL = null;
    public static String EXCHANGE_URL = null;
    public static String FEEDBACK_URL = null;
    public static String DEFAULT_BBS_URL = "";
    /**
     * Static so that two instances cannot fetch at once, while isDefaultUrl is per instance, so a
     * new view refetches even when the static URLs are already filled.
     */
    private static boolean isGetingUrl = false;
    private boolean isDefaultUrl = true;

    private Dialog mProgressdialog = null;
    private ScrollView mScrollView;
    private TextView mTitleLeftButton;
    private TextView mTitleTextView;

    private RelativeLayout mGuide;
    private RelativeLayout mExchange;
    private RelativeLayout mFeedback;
    private View mFrameView;
    private TextView mGameName;

    public YJInnerBBSMenuView(Context context) {
        super(context);
    }

    @Override
    protected View getBaseView(LayoutInflater paramLayoutInflater) {
        // 通用布局
        mFrameView = paramLayoutInflater.inflate(Gaore_R.layout.gaore_pay_frame, null);

        // 填充布局
        View view = paramLayoutInflater.inflate(Gaore_R.layout.gaore_show_home_menu, null);
        mScrollView = (ScrollView) mFrameView.findViewById(Gaore_R.id.gaore_frame_scroll);

        // Clearing the frame's scroll view first leaves the menu as its only child.
        mScrollView.removeAllViews();
        mScrollView.addView(view);

        return mFrameView;
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View paramView) {
        mTitleLeftButton = (TextView) paramView.findViewById(Gaore_R.id.gaore_title_bar_button_left);
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                YJChangeCenterView.back(getContext());
            }
        });

        mTitleTextView = (TextView) paramView.findViewById(Gaore_R.id.gaore_title_bar_title);
        mTitleTextView.setText(Gaore_R.string.gaore_bbs);

        mGameName = (TextView) paramView.findViewById(Gaore_R.id.gaore_bbs_game_name);

        mGuide = (RelativeLayout) paramView.findViewById(Gaore_R.id.gaore_home_game_guide);
        mGuide.setOnClickListener(this);

        mExchange = (RelativeLayout) paramView.findViewById(Gaore_R.id.gaore_home_game_exchange);
        mExchange.setOnClickListener(this);

        mFeedback = (RelativeLayout) paramView.findViewById(Gaore_R.id.gaore_home_feedback);
        mFeedback.setOnClickListener(this);
    }

    @Override
    protected void resume(boolean paramBoolean, int paramInt) {
        // The stored game name is joined with the localized area suffix; a missing name shows as
        // "null" followed by the suffix.
        mGameName.setText(ImageUtils.getStringKeyForValue(getContext(), "gaore_game_name")
                + getContext().getString(Gaore_R.string.gaore_bbs_game_area));

        getBBS();
    }

    @Override
    public void onClick(View v) {
        // Type 601 is both the transfer tag and the target view. If v matches none of the three
        // rows, the info carries no URL entry.
        YJTransferInfo info = new YJTransferInfo(601);

        if (v == mGuide) {

            info.addElement("home_bbs_url", NOTICE_URL);
        } else if (v == mExchange) {

            info.addElement("home_bbs_url", EXCHANGE_URL);
        } else if (v == mFeedback) {

            info.addElement("home_bbs_url", FEEDBACK_URL);
        }

        YJChangeCenterView.toShowNextView(601, info);
    }

    public void getBBS() {
        // 防止重复请求
        if ((isDefaultUrl || TextUtils.isEmpty(NOTICE_URL) || TextUtils.isEmpty(EXCHANGE_URL) || TextUtils
                .isEmpty(FEEDBACK_URL)) && !isGetingUrl) {
            isGetingUrl = true;

            mProgressdialog = new CustProgressDialog(getContext(),
                    Gaore_R.style.gaore_LoginDialog,
                    getContext().getString(Gaore_R.string.gaore_is_loading));
            mProgressdialog.show();

            // The network call runs off the UI thread and reports back to this view through
            // onGrRequestFinished.
            YJThreadManager.THREAD_POOL_EXECUTOR
                    .execute(new Runnable() {
                        public void run() {
                            YJLoginControl.getInstance().getBBSAdress(
                                    YJBaseInfo.gAppId, BBSUrl.class.getName(),
                                    YJInnerBBSMenuView.this);
                        }
                    });
        }
    }

    @Override
    protected void pause() {
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        // Clearing the flag lets a later resume retry; a response that arrives after pause still
        // updates the static URLs.
        isGetingUrl = false;
        super.pause();
    }

    @Override
    public void onGrRequestFinished(String flag, Object object) {
        // Closing the dialog and clearing the flag come first, so a failed or empty result still
        // unblocks the next getBBS.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        isGetingUrl = false;
        BBSUrl result = (BBSUrl) object;

        if (result != null) {
            NOTICE_URL = result.getNotice_url();
            EXCHANGE_URL = result.getExchange_url();
            FEEDBACK_URL = result.getFeedback_url();

            // Marks real server URLs, which stops getBBS from refetching for this instance while
            // all three are non-empty.
            isDefaultUrl = false;
        } else {
            // 获取失败使用默认地址
            NOTICE_URL = DEFAULT_BBS_URL;
            EXCHANGE_URL = DEFAULT_BBS_URL;
            FEEDBACK_URL = DEFAULT_BBS_URL;

            isDefaultUrl = true;
        }
    }

}
