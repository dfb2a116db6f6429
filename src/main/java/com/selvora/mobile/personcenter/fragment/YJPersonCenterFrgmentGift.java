/*
 * Shows the user's gift list in a single shared fragment and lets the user switch between all
 * gifts and gifts already claimed. A caller first hands over the starting gift data and a parent
 * handler through addDataToFragment, and onCreate and onCreateView then load that data into the
 * adapter. Pressing either radio button requests fresh data from SystemService. The reply reaches
 * mGiftHandler, which refreshes the list and then either filters it down to claimed gifts or
 * forwards it to the parent handler. Tapping a row opens a detail fragment in the shared
 * person-center container and puts it on the back stack.
 */
package com.selvora.mobile.personcenter.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.selvora.mobile.YJAPI;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.personcenter.fragment.adapter.YJGiftFragmentAdapter;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.sdk.net.model.GiftFragmentJBean;
import com.selvora.sdk.net.service.SystemService;
import com.selvora.statistics.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物列表ui界面
 */
public class YJPersonCenterFrgmentGift extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Single shared instance; the gift bean is static as well, so data handed over through one
	 * call is what any later view creation sees.
	 */
	private static YJPersonCenterFrgmentGift mPersonCenterFrgmentGift;
	private static GiftFragmentJBean mGiftBean;
	private Activity mActivity;
	private RadioButton mAllGift, mAlreadyGift;
	private ListView mGiftListView;
	private LinearLayout mLLgetGift;
	/** 所有礼物的数据集合 */
	private List<GiftFragmentJBean.GiftDatas> mDataList;
	/** 已领礼物的数据集合 */
	private List<GiftFragmentJBean.GiftDatas> mAlreadyGiftList;
	private YJGiftFragmentAdapter mAdapter;
	/** 所有礼物还是已经领取礼物的标识 */
	private int mSelectGiftType;
	private Handler mPersonHandler;
	public static final int GIFTTYPE_ALREADY = 1000;
	public static final int GIFTTYPE_ALL = 1001;
	private final String PATH = "/YJDownload/";
	private FragmentManager mManager = null;

	/**
	 * Creates the instance lazily on the first call and returns the same object afterwards, so
	 * fields such as mSelectGiftType keep their value when the fragment is shown again.
	 */
	public static YJPersonCenterFrgmentGift getInstance() {
		if (mPersonCenterFrgmentGift == null)
			mPersonCenterFrgmentGift = new YJPersonCenterFrgmentGift();
		return mPersonCenterFrgmentGift;
	}	

	/**
	 * Must run before onCreate, which reads the bean's data without a null check.
	 */
	public void addDataToFragment(GiftFragmentJBean beans, Handler handler) {
		mGiftBean = beans;
		mPersonHandler = handler;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mActivity = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDataList = mGiftBean.getData();

		// The type is defaulted only while it is still 0, so a choice made earlier on this same
		// instance survives re-creation.
		if (mSelectGiftType == 0)
			mSelectGiftType = GIFTTYPE_ALL;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(mActivity).inflate(ResContainer.layout.yj_personcenter_gift_fragment,
				null);
		mGiftListView = (ListView) view
				.findViewById(ResContainer.id.gr_listview_fragment_gift);
		mAllGift = (RadioButton) view
				.findViewById(ResContainer.id.gr_rbtn_gift_allgift);
		mAlreadyGift = (RadioButton) view
				.findViewById(ResContainer.id.gr_rbtn_gift_alreadygift);
		mLLgetGift = (LinearLayout) view.findViewById(ResContainer.id.gr_ll_getgiftdata);
		mGiftListView.setOnItemClickListener(this);
		// The adapter gets the manager reference held at this moment; a manager supplied later
		// through setmManager does not reach the adapter.
		mAdapter = new YJGiftFragmentAdapter(mGiftHandler, mPersonHandler,mManager);
		mGiftListView.setAdapter(mAdapter);
		mAdapter.addData(mDataList, mActivity, mSelectGiftType);
		mAllGift.setOnClickListener(this);
		mAlreadyGift.setOnClickListener(this);

		// Re-selecting the claimed tab with performClick goes through onClick, which hides the
		// list and fetches fresh data instead of reusing the current data.
		if (mSelectGiftType == GIFTTYPE_ALREADY) {
			mAlreadyGift.performClick();
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The icon file name is the game id plus "gift", e.g. game id 25 gives <external
		// storage>/YJDownload/25gift; decodeFile returns null when no such file can be decoded,
		// and that null bitmap is passed on to the detail fragment.
		String name = mDataList.get(position).getGame_id() + "gift";
		Bitmap mGameIconBitmap = BitmapFactory
				.decodeFile(Environment.getExternalStorageDirectory() + PATH
						+ name);
		// When the version-tag metadata is not 1, the activity's own manager is used; when it is
		// 1, a manager must already have been supplied through setmManager.
		if (Util.getIntFromMateData(mActivity, "GAORE_VERSION_TAG") != 1) {
			mManager = mActivity.getFragmentManager();
		}
		FragmentTransaction transaction = mManager.beginTransaction();
		YJGiftFragmentDetail giftFragmentDetail = YJGiftFragmentDetail.getInstance(
				mDataList.get(position), mGameIconBitmap, mSelectGiftType);
		giftFragmentDetail.setmPersonHandler(mPersonHandler);
		transaction.replace(ResContainer.id.gr_personcenter_fragment, giftFragmentDetail);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Adding the transaction to the back stack lets the back key return to this list.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Reply handler for the gift request; a reply with a null obj leaves the loading layout
	 * showing.
	 */
	private Handler mGiftHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.obj != null) {
				mGiftListView.setVisibility(View.VISIBLE);
				mLLgetGift.setVisibility(View.GONE);
				mGiftBean = (GiftFragmentJBean) msg.obj;
				mDataList = mGiftBean.getData();
				mAdapter.addData(mDataList, mActivity, mSelectGiftType);
				android.os.Message message = mPersonHandler.obtainMessage();
				switch (mSelectGiftType) {
				case GIFTTYPE_ALL:
					// In all-gifts mode the raw reply is forwarded to the parent handler with code
					// 10016; claimed mode keeps it here.
					message.what = 10016;
					message.obj = msg.obj;
					mPersonHandler.sendMessage(message);
					break;
				case GIFTTYPE_ALREADY:
					// Narrows mDataList to claimed entries, so later row taps index into the
					// filtered list.
					mDataList = getAlreadyGift(mAlreadyGiftList,
							mGiftBean.getData());
					break;
				}
				mAdapter.changeData(mDataList, mSelectGiftType);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The list stays hidden behind the loading layout until mGiftHandler receives a reply with
		// data.
		mGiftListView.setVisibility(View.GONE);
		mLLgetGift.setVisibility(View.VISIBLE);
		SystemService.getInstance().getGiftData(
				YJBaseInfo.get().gAppId,
				Util.getDeviceParams(mActivity
						.getBaseContext()), mGiftHandler, 10007, -10000,
				YJBaseInfo.get().gSessionObj.getSessionid(),
				YJAPI.getInstance().getAccount(mActivity),
				YJAPI.getInstance().getUid());
		// mGiftHandler reads this type when it processes the reply, which decides between
		// forwarding and filtering.
		if (v == mAllGift) {
			mSelectGiftType = GIFTTYPE_ALL;
		} else if (v == mAlreadyGift) {
			mSelectGiftType = GIFTTYPE_ALREADY;
		}
	}

	/**
	 * Builds a new list of the entries whose had flag is 1, in their original order; the first
	 * argument is replaced, not filled. For flags [1, 0, 1] it returns the first and third
	 * entries, and an empty input gives an empty list.
	 */
	private List<GiftFragmentJBean.GiftDatas> getAlreadyGift(
			List<GiftFragmentJBean.GiftDatas> alreadyGiftList, List<GiftFragmentJBean.GiftDatas> list) {
		alreadyGiftList = new ArrayList<GiftFragmentJBean.GiftDatas>();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getHad() == 1) {
				alreadyGiftList.add(list.get(i));
			}
		}
		return alreadyGiftList;
	}

	public FragmentManager getmManager() {
		return mManager;
	}

	public void setmManager(FragmentManager mManager) {
		this.mManager = mManager;
	}
}
