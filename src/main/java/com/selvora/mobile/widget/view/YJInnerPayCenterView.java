/*
 * Shows the pay center with the current account name and one payment button; on click it moves to
 * the next view chosen by the static pay type. Coin info is cached in a static field and read from
 * shared preferences only while it is null, so every instance shares it. resume resets
 * gIsPayCallback each time the view is shown.
 */
package com.selvora.mobile.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.common.Log;
import com.selvora.mobile.YJControlCenter;
import com.selvora.gamesdk.alipay.YJPayType;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.sdk.net.model.CoinInfo;

public class YJInnerPayCenterView extends YJFrameInnerView implements View.OnClickListener {
	private static final String TAG = "GrPayCenterView";

	private TextView mAlipayButton = null;
	/**
	 * Shared across instances; only the payment button or setmPayType changes it from its initial
	 * maxError.
	 */
	private static YJPayType mPayType = YJPayType.maxError;
	public static CoinInfo mCoinInfo = null;

	public static YJPayType getmPayType() {
		return mPayType;
	}

	public static void setmPayType(YJPayType mPayType) {
		YJInnerPayCenterView.mPayType = mPayType;
	}

	public YJInnerPayCenterView(Context context) {
		super(context);
		if (mCoinInfo == null){
			mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(context);
		}
		Log.i(TAG, "WdInnerPayCenterView: cioninfo:"+mCoinInfo.getName()+"|"+mCoinInfo.getExchange_rate());
	}

	@Override
	protected View getBaseView(LayoutInflater facdtory) {
		return facdtory.inflate(ResContainer.layout.yj_pay_frame, null);
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isTitleLeftVisible = false;
		mTitleText = "";
		isTitleRightVisible = false;
		mOnclickListener = null;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View rootView) {

		mAlipayButton = (TextView) rootView.findViewById(ResContainer.id.gr_alipayButton);
		mAlipayButton.setOnClickListener(this);

		TextView mTitleLeftButton = (TextView) rootView
				.findViewById(ResContainer.id.gr_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {
				YJChangeCenterView.back(getContext());
			}
		});

		TextView mCurrentAccount = (TextView) rootView.findViewById(ResContainer.id.gr_current_account);
		String currentAccount = YJControlCenter.getInstance().getAccount(getContext());
		mCurrentAccount.setText(currentAccount);

	}

	@Override
	protected void resume(boolean toctrl, int transferID) {
		Log.i(TAG, "set gIsPayCallback = false");
		YJBaseInfo.get().gIsPayCallback = false; // 恢复初始设置
	}


	public void onClick(View v) {
		// Nothing is routed until coin info holds a non-empty exchange rate; the user gets a toast
		// instead.
		if (!checkRateInfo(mCoinInfo)) {
			Toast.makeText(getContext(),
					"获取支付信息失败，请检查网络.",
					Toast.LENGTH_SHORT).show();

			return;
		}
		if (v == mAlipayButton) {
			mPayType = YJPayType.zhifubao;
		}
		// For example, tapping the payment button sets zhifubao and opens view 9002. A type of
		// upmp from setmPayType opens 9003. Any other value, including maxError, opens 9050.
		if (mPayType == YJPayType.zhifubao) {
			YJChangeCenterView.toShowNextView(9002, null);
		} else if (mPayType == YJPayType.upmp) {
			YJChangeCenterView.toShowNextView(9003, null);
		} else {
			YJChangeCenterView.toShowNextView(9050, null);
		}
	}

	public boolean checkRateInfo(CoinInfo coinInfo){
		// Null coin info, or a null or empty exchange rate, counts as missing.
		return !(coinInfo == null || TextUtils.isEmpty(coinInfo.getExchange_rate()));
	}
}
