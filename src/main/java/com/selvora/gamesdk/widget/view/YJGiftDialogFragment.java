/*
 * Shows a gift dialog. It sizes a content area from the window, shows a progress bar, and requests
 * gift data from SystemService.getGiftData with mGiftHandler as the reply target. Any message to
 * the handler hides the progress bar and reveals the content area. For what 10007 it hands the
 * data to the shared YJPersonCenterFrgmentGift and places it in the content area using the
 * transaction opened in onCreate, while 100071 closes the dialog. Every call to dismiss() also
 * stores false under the gaore_is_show_centerview preference.
 */
package com.selvora.gamesdk.widget.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.gamesdk.YJPlatform;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.common.Log;
import com.selvora.sdk.net.model.GiftFragmentJBean;
import com.selvora.gamesdk.net.service.SystemService;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentGift;
import com.selvora.statistics.util.Util;
import com.selvora.mobile.utils.ImageUtils;

/**
 * 礼包界面
 */
public class YJGiftDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "GrGiftDialog";
    private TextView dialogTitle;
    private ImageView mCloseBtn, mBackBtn, mLogo, mLogoBg;
    private LinearLayout mPragressBar;
    /**
     * Set by every constructor call, so it refers to the latest fragment. The close button and
     * case 100071 dismiss through it.
     */
    private static YJGiftDialogFragment instance;
    private FragmentManager mFragManager;
    private FragmentTransaction mTransaction;
    private GiftFragmentJBean mGiftData;
    private RelativeLayout mFragment;

    /**
     * Holds the what value of the most recent handler message.
     */
    private int HandleWhat_statu;
    private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);

    public static YJGiftDialogFragment getInstance() {
        return instance;
    }

    public YJGiftDialogFragment() {
        instance = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the child fragment manager, so the gift page lives inside this dialog. The
        // transaction opened here is committed later in the handler's 10007 case.
        mFragManager = getChildFragmentManager();
        mTransaction = mFragManager.beginTransaction();
        setStyle(STYLE_NORMAL, Gaore_R.style.gaore_LoginDialog_red);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(Gaore_R.layout.gaore_gift, container);
        WindowManager wm = getDialog().getWindow().getWindowManager();

        // Landscape 1920x1080 gives a square-based area of 1080 by 1080*7/10 = 756. Portrait
        // 1080x1920 gives full width by 1920*9/20 = 864.
        int winWidth = wm.getDefaultDisplay().getWidth();
        int winHeight = wm.getDefaultDisplay().getHeight();
        if (winWidth > winHeight) {
            setViewSize(new RelativeLayout.LayoutParams(winHeight, winHeight * 7 / 10));
        } else {
            setViewSize(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, winHeight * 9 / 20));
        }

        mLogo = (ImageView) view.findViewById(Gaore_R.id.gaore_dialog_title_bar_logo);
        mBackBtn = (ImageView) view.findViewById(Gaore_R.id.gaore_dialog_title_bar_button_left);
        mCloseBtn = (ImageView) view.findViewById(Gaore_R.id.gaore_dialog_title_bar_button_right);
        mLogoBg = (ImageView) view.findViewById(Gaore_R.id.gaore_gift_part_logo);

        mPragressBar = (LinearLayout) view.findViewById(Gaore_R.id.gaore_ll_login_progress);
        mFragment = (RelativeLayout) view.findViewById(Gaore_R.id.gaore_personcenter_fragment);
        // Must come after setViewSize above, which replaces the default wrap-content params with
        // the computed size.
        mFragment.setLayoutParams(mLayoutParams);
        // 显示进度条
        mPragressBar.setVisibility(View.VISIBLE);
        dialogTitle = (TextView) view
                .findViewById(Gaore_R.id.gaore_dialog_title_bar_text);
        dialogTitle.setText(getResources().getText(
                Gaore_R.string.gaore_personal_center_gift));
        mCloseBtn.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.GONE);
        mCloseBtn.setOnClickListener(this);

        if (Util.getIntFromMateData(getActivity(),
                "GAORE_LOGO_SHOW") == 1) {
            mLogo.setVisibility(View.GONE);
            mLogoBg.setVisibility(View.GONE);
        }

        // The gift page shown below is the newer SDK's: its claim and claimed list read that SDK's session.
        com.selvora.mobile.status.YJBaseInfo.get().gSessionObj = YJBaseInfo.gSessionObj;
        // Reads the session id, account and uid now, so gSessionObj must be set before the dialog
        // is shown, or getSessionid throws.
        SystemService.getInstance().getGiftData(YJBaseInfo.gAppId, Util.getDeviceParams(getActivity()), mGiftHandler,
                10007, -10000, YJBaseInfo.gSessionObj.getSessionid(),
                YJPlatform.sharedInstance().grGetAccount(getActivity()), YJPlatform.sharedInstance().grGetUid());

        Log.i(TAG, "onCreateView");
        Util.applyDialogCompat(getDialog());
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseBtn) {
            if (instance != null) {
                instance.dismiss();
            }
        }
    }

    /**
     * Built by the no-argument Handler constructor during field initialization, so messages run on
     * the looper of the thread that constructs the fragment.
     */
    private Handler mGiftHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, whatever its what value, so even an unhandled code ends the
            // loading state.
            mFragment.setVisibility(View.VISIBLE);
            mPragressBar.setVisibility(View.GONE);
            HandleWhat_statu = msg.what;

            switch (msg.what) {
                case 100071:
                    if (instance != null) {
                        instance.dismiss();
                    }
                    break;

                // Stores the data without displaying it.
                case 10016:

                    mGiftData = (GiftFragmentJBean) msg.obj;

                    break;
                case 10007:

                    mGiftData = (GiftFragmentJBean) msg.obj;
                    // The page is a shared singleton from getInstance. It receives the data, this
                    // handler and the child manager before it is swapped in.
                    YJPersonCenterFrgmentGift.getInstance().addDataToFragment(
                            mGiftData, mGiftHandler);
                    YJPersonCenterFrgmentGift.getInstance().setmManager(
                            mFragManager);
                    mTransaction.replace(Gaore_R.id.gaore_personcenter_fragment,
                            YJPersonCenterFrgmentGift.getInstance());

                    // When the manager is already destroyed, the commit is skipped and
                    // mTransaction stays set.
                    if (mFragManager.isDestroyed()) {
                        Log.i("threadcontrol", "this activity has been destoryed"
                                + " but the thread is continue"
                                + " then don't commit");
                    } else {
                        // commitAllowingStateLoss lets the commit go through even after the host's
                        // state has been saved, at the cost of possibly losing this change on
                        // restore.
                        mTransaction.commitAllowingStateLoss();
                        mTransaction = null;
                    }

                    break;

                default:
                    break;

            }

        }
    };

    public void setViewSize(ViewGroup.LayoutParams mLayoutParams) {
        this.mLayoutParams = mLayoutParams;
        Log.i(TAG, "setViewSize");
    }

    /**
     * Runs only when dismiss() is called, as by the close button and case 100071. It writes the
     * preference after the dialog is closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ImageUtils.setSharePreferences(getActivity(),
                "gaore_is_show_centerview", false);
    }

}
