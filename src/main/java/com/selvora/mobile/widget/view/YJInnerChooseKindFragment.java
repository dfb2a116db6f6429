/*
 * Shows three payment-kind buttons and tells the paired YJInnerChooseMoneyFragment which kind is
 * chosen by calling its setPageType. When the view is built, it picks a default kind from a stored
 * price compared with mMaxPrice; above that limit only the upmp button stays visible. A click is
 * taken only once the shared static mCoinInfo holds a non-empty exchange rate. It then marks that
 * button alone as selected, calls the static listener that the money fragment registers through
 * getInstance, and sends the new kind across.
 */
package com.selvora.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvora.mobile.YJListeners;
import com.selvora.gamesdk.alipay.YJPayType;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.sdk.net.model.CoinInfo;

@SuppressLint("ValidFragment")
public class YJInnerChooseKindFragment extends Fragment implements
		View.OnClickListener {
	private final String TAG = "YJInnerChooseKindFragment";
	private View mConvertView = null;
	private LinearLayout mWeChatButton;
	private LinearLayout mAlipayButton;
	private LinearLayout mUpmpButton;
	/**
	 * Static, so every instance shares it; initView loads it only while it is still null, and
	 * onClick checks it before acting.
	 */
	public static CoinInfo mCoinInfo = null;
	/**
	 * Filled by the money fragment from its own initView; onDestroy clears it only when it still
	 * points at this fragment's moneyFragment.
	 */
	private static YJListeners.OnClickKindChooseListener mListener = null;
	private YJInnerChooseMoneyFragment moneyFragment;
	private YJPayType mPayType = YJPayType.upmp;
	/**
	 * Compared strictly in initView: a stored price of 25000 hides the other two buttons and keeps
	 * upmp, while 20000 keeps the wechat default.
	 */
	private final int mMaxPrice = 20000;

	public YJInnerChooseKindFragment(YJInnerChooseMoneyFragment fragement) {
		moneyFragment = fragement;
	}

	/**
	 * Only stores the listener and returns nothing.
	 */
	public static void getInstance(YJListeners.OnClickKindChooseListener Listener) {
		mListener = Listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached and reused, so it must be detached from any old parent
		// before it is returned; a view that still has a parent cannot be added to a new one.
		if (mConvertView == null) {
			mConvertView = inflater.inflate(ResContainer.layout.yj_pay_fragement_kinds, null);
		}
		final ViewGroup parent = (ViewGroup) mConvertView.getParent();
		if (parent != null) {
			parent.removeView(mConvertView);
		}

		initView();
		return mConvertView;
	}

	/*************************************************************
	 * 函数名: initView <br>
	 * 功能描述: 初始化页面
	 *************************************************************/
	private void initView() {
		if (mCoinInfo == null) {
			mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(getActivity());
		}

		mAlipayButton = (LinearLayout) mConvertView.findViewById(ResContainer.id.gr_alipayButton);
		mWeChatButton = (LinearLayout) mConvertView.findViewById(ResContainer.id.gr_weChatButton);
		mUpmpButton = (LinearLayout) mConvertView.findViewById(ResContainer.id.gr_upmpButton);
		mAlipayButton.setOnClickListener(this);
		mWeChatButton.setOnClickListener(this);
		mUpmpButton.setOnClickListener(this);
		if(ImageUtils.getIntKeyForValue(getActivity(), "gaore_pay_price")>mMaxPrice)
		{
			mUpmpButton.setSelected(true);
			mAlipayButton.setVisibility(View.GONE);
			mWeChatButton.setVisibility(View.GONE);
			mPayType = YJPayType.upmp;
		}
		else
		{
			mWeChatButton.setSelected(true);
			mAlipayButton.setVisibility(View.VISIBLE);
			mWeChatButton.setVisibility(View.VISIBLE);
			mPayType = YJPayType.wechat;
		}
		// Gives the money fragment a pay type before any button is clicked, so its confirm switch
		// has a value.
		moneyFragment.setPageType(mPayType);
	}

	@Override
	public void onClick(View v) {
		// With no usable rate, the click changes neither the selection nor the pay type.
		if (!checkRateInfo(mCoinInfo)) {
			Toast.makeText(getActivity(), "获取支付信息失败，请检查网络.", Toast.LENGTH_SHORT).show();
			return;
		}
		setSelect(v);
		// The money fragment reacts by scrolling its ScrollView back to the top; this happens
		// before the pay type changes.
		mListener.onClickKindChooseListener();
		if (v == mAlipayButton) {
			mPayType = YJPayType.zhifubao;
		} else if (v == mWeChatButton) {
			mPayType = YJPayType.wechat;
		} else if (v == mUpmpButton) {
			mPayType = YJPayType.upmp;
		}
		moneyFragment.setPageType(mPayType);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A listener set by a different money fragment is left in place.
		if (mListener == moneyFragment) {
			mListener = null;
		}
	}

	/*************************************************************
	 * 函数名: setSelect <br>
	 * 功能描述: 设置按键样式 <br>
	 * 输入参数: v
	 *************************************************************/
	private void setSelect(View v) {
		// Clears all three buttons first, so only the clicked one ends up selected.
		mAlipayButton.setSelected(false);
		mWeChatButton.setSelected(false);
		mUpmpButton.setSelected(false);
		v.setSelected(true);
	}

	/*************************************************************
	 * 函数名: checkRateInfo <br>
	 * 功能描述: 校验汇率的数据 <br>
	 * 输入参数: coinInfo <br>
	 * 返回值 : 如果汇率信息有效，则返回true；否则返回false
	 *************************************************************/
	public boolean checkRateInfo(CoinInfo coinInfo) {
		// Checks only that a rate is present, not that it parses as a number.
		if (coinInfo == null) {
			return false;
		} else if (TextUtils.isEmpty(coinInfo.getExchange_rate())) {
			return false;
		}
		return true;
	}
}
