/*
 * Shows a forum menu with three rows, and each row opens view 601 with a forum link. The links are
 * fetched from the server when needed. getBaseView puts the menu layout inside the frame's
 * ScrollView, and initChildView wires the title bar and the rows. Each resume sets the game-zone
 * label and calls getBBS, which starts one background request guarded by the static isGetingUrl.
 * onGrRequestFinished stores the three links in static fields shared by every instance and sets
 * isDefaultUrl. pause closes the progress dialog and clears the guard so a later resume can retry.
 */
package com.selvora.mobile.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.mobile.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.mobile.widget.YJTransferInfo;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.BBSUrl;

public class YJInnerBBSMenuView extends YJFrameInnerView implements
		View.OnClickListener, GrRequestCallback {

	private View mFrameView;
	private ScrollView mScrollView;

	private RelativeLayout mGuide;
	private RelativeLayout mExchange;
	private RelativeLayout mFeedback;
	
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	
	/**
	 * These stay null until the first callback, so a row tapped before then sends a null link to
	 * view 601.
	 */
	public static String NOTICE_URL = null;
	public static String EXCHANGE_URL = null;
	public static String FEEDBACK_URL = null;
	
	/**
	 * Fallback written to all three links when the request returns no result.
	 */
	public static String DEFAULT_BBS_URL = "";
	/**
	 * This is an instance field that starts true, so each new instance fetches once even when the
	 * static links are already filled.
	 */
	private boolean isDefaultUrl = true;
	
	private TextView mGameName;

	private Dialog mProgressdialog = null;
	/**
	 * This is static, so only one fetch can run across all instances; onGrRequestFinished and
	 * pause reset it.
	 */
	private static boolean isGetingUrl = false;

	public YJInnerBBSMenuView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(ResContainer.layout.yj_pay_frame, null);
		View view = inflater.inflate(ResContainer.layout.yj_show_home_menu,
				null);

		mScrollView = (ScrollView) mFrameView
				.findViewById(ResContainer.id.gr_frame_scroll);
		// The frame's ScrollView is emptied before the menu layout is added, so it holds exactly
		// one child.
		mScrollView.removeAllViews();
		mScrollView.addView(view);

		return mFrameView;
	}

	@Override
	protected void initVariable() {
		// Both base-class flags are cleared; this view finds its title bar and ScrollView in the
		// frame layout itself.
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View rootView) {

		mTitleLeftButton = (TextView)rootView.findViewById(ResContainer.id.gr_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YJChangeCenterView.back(getContext());
			}
		});
		
		mTitleTextView = (TextView)rootView.findViewById(ResContainer.id.gr_title_bar_title);
		mTitleTextView.setText("论坛");
		
		
		mGameName = (TextView)rootView.findViewById(ResContainer.id.gr_bbs_game_name);
		
		mGuide = (RelativeLayout) rootView
				.findViewById(ResContainer.id.gr_home_game_guide);
		mGuide.setOnClickListener(this);

		mExchange = (RelativeLayout) rootView
				.findViewById(ResContainer.id.gr_home_game_exchange);
		mExchange.setOnClickListener(this);

		mFeedback = (RelativeLayout) rootView
				.findViewById(ResContainer.id.gr_home_feedback);
		mFeedback.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean isFirstShow, int requestCode) {
		// The game name comes from the string key "gaore_game_name" with a fixed suffix, and the
		// links are checked again on every resume.
		mGameName.setText(ImageUtils.getStringKeyForValue(getContext(), "gaore_game_name") + "游戏专区");
		getBBS();
	}

	@Override
	public void onClick(View v) {

		// The same number, 601, tags the transfer info and selects the next view. The link is put
		// under the key "home_bbs_url".
		YJTransferInfo info = new YJTransferInfo(601);

		if (v == mGuide) {
			info.addElement("home_bbs_url", NOTICE_URL);
		} else if (v == mExchange) {
			info.addElement("home_bbs_url", EXCHANGE_URL);
		} else if (v == mFeedback) {
			info.addElement("home_bbs_url", FEEDBACK_URL);
		} 
		
		YJChangeCenterView.toShowNextView(601,
				info);
	}

	public void getBBS(){
		// A fetch starts when the links are still defaults or any link is empty, and none is
		// running. Example: after a result with all three links non-empty, isDefaultUrl is false
		// and nothing is fetched. If the server sent an empty feedback link, every resume fetches
		// again.
		if((isDefaultUrl || TextUtils.isEmpty(NOTICE_URL) || TextUtils.isEmpty(EXCHANGE_URL) || TextUtils.isEmpty(FEEDBACK_URL)) && !isGetingUrl){
			isGetingUrl = true;
			mProgressdialog = new CustProgressDialog(getContext(),
					ResContainer.style.yj_LoginDialog, "加载中...");

			mProgressdialog.show();
			// The request runs on the shared pool, and this view receives the result through
			// onGrRequestFinished.
			YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					YJLoginControl.getInstance().getBBSAdress(
							YJBaseInfo.get().gAppId, "bbs",
							YJInnerBBSMenuView.this);
				}

			});
		}
	}
	
	@Override
	protected void pause() {
		// The guard is cleared when the view pauses, so a request still in flight no longer blocks
		// the next resume's fetch.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isGetingUrl = false;
		super.pause();
	}

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isGetingUrl = false;
		
		// A non-null result is copied as is, even if some of its links are empty. A null result
		// restores the defaults and leaves isDefaultUrl true, so the next resume retries.
		BBSUrl result = (BBSUrl)object;
		if(result != null){
			NOTICE_URL = result.getNotice_url();
			EXCHANGE_URL = result.getExchange_url();
			FEEDBACK_URL = result.getFeedback_url();
			isDefaultUrl = false;
		}else{
			NOTICE_URL = DEFAULT_BBS_URL;
			EXCHANGE_URL = DEFAULT_BBS_URL;
			FEEDBACK_URL = DEFAULT_BBS_URL;
			isDefaultUrl = true;
		} 
	}

}
