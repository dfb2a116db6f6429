/*
 * Builds a personal-center screen whose four radio-button tabs swap singleton fragments into one
 * container. Each resume asks SystemService for gift and message data, with mPersonHandler as the
 * callback, then reopens the tab whose code was saved in shared preferences. A tab click unchecks
 * the other tabs, records its page code in mPage and in preferences, and replaces the container's
 * fragment. The message and gift tabs show their fragment only once their data has arrived; until
 * then they show the progress bar and hide the container. When data reaches the handler it is
 * stored, and if that tab is still the current page it is clicked again so the filled fragment
 * appears.
 */
package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.mobile.YJAPI;
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentDownLoad;
import com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentGift;
import com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentHomePage;
import com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentMSG;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.sdk.net.model.GiftFragmentJBean;
import com.selvora.sdk.net.model.MsgFragmentJBean;
import com.selvora.sdk.net.service.SystemService;
import com.selvora.statistics.util.Util;

import java.util.ArrayList;
import java.util.List;

public class YJInnerPersonalCenterView extends YJFrameInnerView implements View.OnClickListener {
    private Activity mActivity;
    private RadioButton mRbtnDownLoad;
    private RadioButton mRbtnMSG;
    private RadioButton mRbtnGift;
    private RadioButton mRbtnHomePage;
    private List<RadioButton> mRbtList;
    private FragmentTransaction mTransaction = null;
    private FragmentManager mFragManager;
    private RelativeLayout mFragment;
    private MsgFragmentJBean mMsgData;
    private GiftFragmentJBean mGiftData;
    private LinearLayout mPragressBar;
    /**
     * Holds the what value of the last message mPersonHandler received; it starts at 0 and is
     * never set anywhere else.
     */
    private int HandleWhat_statu;
    /**
     * Page code of the last clicked tab, or -1 if onClick received a view other than the four
     * tabs.
     */
    private int mPage;
    private String mGame_id;
    private String mDevice_id;
    private View mFrameView;
    private ScrollView mScrollView;
    private TextView mTitleLeftButton;
    private TextView mTitleTextView;

    public YJInnerPersonalCenterView(Context context) {
        super(context);
        mActivity = (Activity) context;

    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        mFrameView = inflater.inflate(ResContainer.layout.yj_pay_frame, null);
        View mContentView = inflater.inflate(ResContainer.layout.yj_personal_center, null);
        mScrollView = (ScrollView) mFrameView.findViewById(ResContainer.id.gr_frame_scroll);
        // The frame's scroll view is emptied so that this screen's content is its only child; the
        // whole frame is returned as the root view.
        mScrollView.removeAllViews();
        mScrollView.addView(mContentView);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View view) {
        mTitleLeftButton = (TextView) view.findViewById(ResContainer.id.gr_title_bar_button_left);
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                YJChangeCenterView.back(getContext());
                mActivity.finish();

            }
        });
        mPragressBar = (LinearLayout) view.findViewById(ResContainer.id.gr_ll_login_progress);
        // This holds only if the handler has already received a message whose what is -10000; on a
        // first build the field is still 0, so the progress bar keeps its layout visibility.
        if (HandleWhat_statu == -10000) {
            mPragressBar.setVisibility(View.GONE);
        }
        mFragment = (RelativeLayout) view.findViewById(ResContainer.id.gr_personcenter_fragment);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFragment.getLayoutParams();
        // The container is sized to the screen height minus 45dp in pixels; for example, on a
        // 1920-pixel screen where 45dp is 135 pixels, it gets 1785.
        layoutParams.height = ImageUtils.getScreenHeight(mActivity) - Util.DensityUtil.dip2px(mActivity, 45.0F);
        mFragment.setLayoutParams(layoutParams);

        mTitleTextView = (TextView) view.findViewById(ResContainer.id.gr_title_bar_title);
        mTitleTextView.setText("\u8d26\u53f7\u7ba1\u7406");

        TextView gaore_userCenter_currentAccount_text = (TextView) view.findViewById(ResContainer.id.gr_current_account);
        gaore_userCenter_currentAccount_text.setText(YJControlCenter.getInstance().getAccount(getContext()));

        mRbtnDownLoad = (RadioButton) view.findViewById(ResContainer.id.gr_personcenter_bbs);
        mRbtnMSG = (RadioButton) view.findViewById(ResContainer.id.gr_personcenter_msg);
        mRbtnHomePage = (RadioButton) view.findViewById(ResContainer.id.gr_personcenter_homepage);
        mRbtnGift = (RadioButton) view.findViewById(ResContainer.id.gr_personcenter_gift);
        // The list is built only after all four buttons are found, because changeRbtnStatu walks
        // it to uncheck the tabs.
        addRadioButtonToList();
        mRbtnDownLoad.setOnClickListener(this);
        mRbtnMSG.setOnClickListener(this);
        mRbtnHomePage.setOnClickListener(this);
        mRbtnGift.setOnClickListener(this);
        // onClick depends on the fragment manager, so no tab may be clicked before initChildView
        // has run.
        mFragManager = mActivity.getFragmentManager();
    }

    @Override
    protected void resume(boolean mIsLandscape, int styleId) {
        // Both data requests are sent before the saved tab is restored, so a message or gift tab
        // restored here usually shows the progress bar until the handler replies.
        initPersonData();
        // restore the tab that was selected last time
        int numForRadioButton = ImageUtils.getIntKeyForValue(mActivity,
                "gaore_personcenter_radiobutton_number");
        // Any saved value other than the four page codes, including the -1 stored for an unknown
        // view, restores no tab.
        switch (numForRadioButton) {
            case 10009:
                mRbtnHomePage.performClick();
                break;
            case 10010:
                mRbtnMSG.performClick();
                break;
            case 10011:
                mRbtnGift.performClick();
                break;
            case 10012:
                mRbtnDownLoad.performClick();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        changeRbtnStatu(v);
        // A new transaction is opened on every click; when a data tab has no data yet, nothing is
        // added to it before the commit.
        mTransaction = mFragManager.beginTransaction();
        mPage = -1;
        if (v == mRbtnDownLoad) {
            mPage = 10012;
            mTransaction.replace(ResContainer.id.gr_personcenter_fragment, YJPersonCenterFrgmentDownLoad.getInstance());
        } else if (v == mRbtnMSG) {
            mPage = 10010;
            // The singleton fragment receives the stored data, the handler and the fragment
            // manager before the replace, so it is filled when it attaches.
            if (mMsgData != null) {
                YJPersonCenterFrgmentMSG.getInstance().addData(mMsgData, mPersonHandler);
                YJPersonCenterFrgmentMSG.getInstance().setmManager(mFragManager);
                mTransaction.replace(ResContainer.id.gr_personcenter_fragment, YJPersonCenterFrgmentMSG.getInstance());
            } else {
                mPragressBar.setVisibility(View.VISIBLE);
                mFragment.setVisibility(View.GONE);
            }
        } else if (v == mRbtnHomePage) {
            mPage = 10009;
            // The home page needs no data, so the container is made visible again here in case a
            // data tab hid it earlier.
            mFragment.setVisibility(View.VISIBLE);
            mTransaction.replace(ResContainer.id.gr_personcenter_fragment,
                    YJPersonCenterFrgmentHomePage.getInstance());
        } else if (v == mRbtnGift) {
            mPage = 10011;
            if (mGiftData != null) {
                YJPersonCenterFrgmentGift.getInstance().addDataToFragment(mGiftData, mPersonHandler);
                YJPersonCenterFrgmentGift.getInstance().setmManager(mFragManager);
                mTransaction.replace(ResContainer.id.gr_personcenter_fragment, YJPersonCenterFrgmentGift.getInstance());
            } else {
                mPragressBar.setVisibility(View.VISIBLE);
                mFragment.setVisibility(View.GONE);
            }
        }
        if (HandleWhat_statu == -10000) {
            mPragressBar.setVisibility(View.GONE);
        }
        // The page code is saved even when it is -1, which resume then treats as no tab.
        ImageUtils.setSharePreferences(getContext(), "gaore_personcenter_radiobutton_number", mPage);
        // Once the activity is destroyed, no commit is attempted. commitAllowingStateLoss also
        // permits a commit after the activity state has been saved, where a plain commit would
        // throw.
        if (mFragManager.isDestroyed()) {
            Log.i("threadcontrol", "this activity has been destoryed but the thread is continue then don't commit");
        } else {
            mTransaction.commitAllowingStateLoss();
            mTransaction = null;
        }
    }

    private void addRadioButtonToList() {
        mRbtList = new ArrayList<RadioButton>();
        mRbtList.add(mRbtnHomePage);
        mRbtList.add(mRbtnMSG);
        mRbtList.add(mRbtnGift);
        mRbtList.add(mRbtnDownLoad);
    }

    /**
     * Only the other buttons are unchecked; the clicked RadioButton checks itself through its own
     * click handling.
     */
    private void changeRbtnStatu(View view) {
        if (mRbtList != null) {
            for (int i = 0; i < mRbtList.size(); i++) {
                if (mRbtList.get(i) != view) {
                    mRbtList.get(i).setChecked(false);
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view, so
     * handleMessage runs on that thread.
     */
    private android.os.Handler mPersonHandler = new android.os.Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Any message, whatever its code, makes the container visible and hides the progress
            // bar before the code is examined.
            mFragment.setVisibility(View.VISIBLE);
            mPragressBar.setVisibility(View.GONE);
            HandleWhat_statu = msg.what;
            // message and gift data delivered by SystemService
            switch (msg.what) {
                case 10005:
                    mMsgData = (MsgFragmentJBean) msg.obj;
                    // Re-clicking only while the message tab is current replaces the empty view
                    // with the filled fragment; if the user has moved to another tab, the data is
                    // just kept for later.
                    if (mPage == 10010) {
                        mRbtnMSG.performClick();
                    }
                    break;
                case 10006:
                    // These codes store new data without re-clicking any tab.
                    mMsgData = (MsgFragmentJBean) msg.obj;
                    break;
                case 10007:
                    mGiftData = (GiftFragmentJBean) msg.obj;
                    if (mPage == 10011) {
                        mRbtnGift.performClick();
                    }
                    break;
                case 10015:
                    mMsgData = (MsgFragmentJBean) msg.obj;
                    break;
                case 10016:
                    mGiftData = (GiftFragmentJBean) msg.obj;
                    break;
            }
        }
    };

    private void initPersonData() {
        mGame_id = YJBaseInfo.get().gAppId;
        mDevice_id = Util.getDeviceParams(getContext());
        // The 10007 and 10005 codes passed here match the handler cases that store the data and
        // re-click the tab; -10000 is not a case there, and only ends up in HandleWhat_statu.
        SystemService.getInstance().getGiftData(mGame_id, mDevice_id, mPersonHandler, 10007,
                -10000, YJBaseInfo.get().gSessionObj.getSessionid(),
                YJAPI.getInstance().getAccount(mActivity), YJAPI.getInstance().getUid());
        SystemService.getInstance().getMsgData(mGame_id, mDevice_id, mPersonHandler, 10005,
                -10000, YJBaseInfo.get().gSessionObj.getSessionid(),
                YJAPI.getInstance().getAccount(mActivity), YJAPI.getInstance().getUid());
    }
}
