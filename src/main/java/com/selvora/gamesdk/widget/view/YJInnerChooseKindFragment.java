/*
 * Shows a fragment where the user picks one of three payment methods, which is then forwarded to
 * the money fragment given in the constructor. Each accepted click notifies a static listener
 * registered through getInstance. Clicks are ignored until coin info with a non-empty exchange
 * rate is present. That coin info is a static field, loaded from shared preferences when the view
 * is first set up and it is still null.
 */
package com.selvora.gamesdk.widget.view;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvora.gamesdk.YJListeners;
import com.selvora.gamesdk.alipay.YJPayType;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.sdk.net.model.CoinInfo;
import com.selvora.mobile.utils.ImageUtils;

public class YJInnerChooseKindFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Shared by all instances. Once it is non-null, initView does not reload it.
	 */
	public static CoinInfo mCoinInfo = null;
	private View mConvertView;
	private final String TAG = "YJInnerChooseKindFragment";

	private LinearLayout mAlipayButton, mWeChatButton, mUpmpButton;

	private YJPayType mPayType;
	/**
	 * Static and set only through getInstance. It must be set before an accepted click, because
	 * onClick calls it without a null check.
	 */
	private static YJListeners.OnClickKindChooseListener mListener;

	/* 从选金额界面传过来的Fragment */
	private YJInnerChooseMoneyFragment moneyFragment;

	public YJInnerChooseKindFragment() {
		mConvertView = null;
		// The default pay type is upmp. It changes only through onClick.
		mPayType = YJPayType.upmp;
	}

	public YJInnerChooseKindFragment(YJInnerChooseMoneyFragment fragement) {
		mConvertView = null;
		mPayType = YJPayType.upmp;
		moneyFragment = fragement;
	}

	public static void getInstance(YJListeners.OnClickKindChooseListener Listener) {
		mListener = Listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls. It is detached from any previous
		// parent below, because a view can have only one parent.
		if (mConvertView == null) {
			mConvertView = inflater
					.inflate(Gaore_R.layout.gaore_pay_fragement_kinds, null);
		}

		ViewGroup parent = (ViewGroup) mConvertView.getParent();
		if (parent != null) {
			parent.removeView(mConvertView);
		}

		initView();
		return mConvertView;
	}

	private void initView() {
		if (mCoinInfo == null) {
			// Loaded only when the static field is still null.
			mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(getActivity());
		}
		mAlipayButton = (LinearLayout) mConvertView
				.findViewById(Gaore_R.id.gaore_alipayButton);
		mWeChatButton = (LinearLayout) mConvertView
				.findViewById(Gaore_R.id.gaore_weChatButton);
		mUpmpButton = (LinearLayout) mConvertView
				.findViewById(Gaore_R.id.gaore_upmpButton);

		mWeChatButton.setSelected(true);

		mAlipayButton.setOnClickListener(this);
		mWeChatButton.setOnClickListener(this);
		mUpmpButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// When the coin info is missing or its exchange rate is empty, the click changes nothing:
		// no selection, no listener call, no pay type.
		if (checkRateInfo(mCoinInfo)) {
			setSelect(v);
            mListener.onClickKindChooseListener();
            // Maps the clicked button to its pay type. The chosen type is then passed to the money
            // fragment.
            if(v == mAlipayButton){
            	mPayType = YJPayType.zhifubao;
            }else if (v == mWeChatButton) {
				mPayType = YJPayType.wechat;
			}else if (v == mUpmpButton) {
				mPayType = YJPayType.upmp;
			}
            moneyFragment.setPageType(mPayType);
		}
	}

	private void setSelect(View v) {
		mAlipayButton.setSelected(false);
		mWeChatButton.setSelected(false);
		mUpmpButton.setSelected(false);
		v.setSelected(true);
	}

	/**
	 * Returns false for null coin info or a null or empty exchange rate, and true otherwise.
	 */
	public boolean checkRateInfo(CoinInfo mCoinInfo) {
		if (mCoinInfo == null
				|| (TextUtils.isEmpty(mCoinInfo.getExchange_rate()))) {
			return false;
		} else {
			return true;
		}
	}
}
