/*
 * Shows the pay center as two fragments, a payment-kind list and an amount list, added into this
 * view's layout, and routes clicks to the next view by pay type. Coin info and the chosen pay type
 * are static, so they carry over between instances. Coin info is loaded from shared preferences
 * only while it is still null. Each click first needs coin info with a non-empty exchange rate.
 */
package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.common.Log;
import com.selvora.gamesdk.alipay.YJPayType;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.sdk.net.model.CoinInfo;

public class YJInnerFragementPayCenterView extends YJFrameInnerView implements View.OnClickListener{
	private static final String TAG = "GrPayCenterView";

	private TextView mAlipayButton = null;
	private TextView mUpmpButton = null;
	/**
	 * Starts as maxError. It changes through a button click or setmPayType and stays set for later
	 * instances.
	 */
	private static YJPayType mPayType = YJPayType.maxError;
	public static CoinInfo mCoinInfo = null;

	private Context context;

	public static YJPayType getmPayType() {
		return mPayType;
	}

	public static void setmPayType(YJPayType mPayType) {
		YJInnerFragementPayCenterView.mPayType = mPayType;
	}

	public YJInnerFragementPayCenterView(Context context) {
		super(context);
		// Kept because initChildView casts it to Activity to reach the fragment manager, so this
		// view must be created with an Activity context.
		this.context = context;
		if(mCoinInfo == null){
			mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(context);
		}
		Log.i(TAG, "WdInnerPayCenterView: cioninfo:"+mCoinInfo.getName()+"|"+mCoinInfo.getExchange_rate());
	}

	@Override
	protected View getBaseView(LayoutInflater facdtory) {
		return facdtory.inflate(ResContainer.layout.yj_pay_fragement_center, null);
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

		FragmentManager fragmentManager = ((Activity) context)
				.getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		YJInnerChooseMoneyFragment moneyFragment = new YJInnerChooseMoneyFragment();
		// The kind fragment is given the money fragment instance. Both are committed in one
		// transaction under the tags "leftfragment" and "rightfragment".
		YJInnerChooseKindFragment payFragment = new YJInnerChooseKindFragment(moneyFragment);
		transaction.add(ResContainer.id.gr_pay_kinds, payFragment, "leftfragment");
		transaction.add(ResContainer.id.gr_pay_money, moneyFragment, "rightfragment");

		transaction.commit();

		TextView mTitleLeftButton = (TextView) rootView
				.findViewById(ResContainer.id.gr_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {
				YJChangeCenterView.back(getContext());
			}
		});
	}

	@Override
	protected void resume(boolean toctrl, int transferID) {
		Log.i(TAG, "set gIsPayCallback = false");
		YJBaseInfo.get().gIsPayCallback = false; // 恢复初始设置
	}


	public void onClick(View v) {
		if (!checkRateInfo(mCoinInfo)) {
			Toast.makeText(getContext(),
					"获取支付信息失败，请检查网络.",
					Toast.LENGTH_SHORT).show();

			return;
		}
		if (v == mAlipayButton) {
			mPayType = YJPayType.zhifubao;
		} else if (v == mUpmpButton) {
			mPayType = YJPayType.upmp;
		}
		// The branch reads the static type, not only this click. For example, a type of upmp set
		// through setmPayType leads to view 9003, and the initial maxError leads to 9050.
		if (mPayType == YJPayType.zhifubao) {
			YJChangeCenterView.toShowNextView(9002, null);
		} else if (mPayType == YJPayType.upmp) {
			YJChangeCenterView.toShowNextView(9003, null);
		} else {
			YJChangeCenterView.toShowNextView(9050, null);
		}
	}

	public boolean checkRateInfo(CoinInfo coinInfo){
		// False for null coin info or for a null or empty exchange rate, since TextUtils.isEmpty
		// treats both alike.
		return !(coinInfo == null || TextUtils.isEmpty(coinInfo.getExchange_rate()));
	}
}
