/*
 * Shows the payment result and leaves the platform when the user taps exit, taps the title back
 * button or presses the device back key. resume takes the result code from the transfer info
 * stored under 9070 and removes it, so a later resume without new info falls back to the default
 * code. Every exit path here ends in YJChangeCenterView.exitPlatform.
 */
package com.selvora.mobile.widget.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.mobile.widget.YJTransferInfo;

public class YJInnerPayPassView extends YJFrameInnerView implements View.OnClickListener {

	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private ScrollView mScrollView;
	private View mFrameView;
	private TextView mResultTextView;
	private TextView mExitTextView;

	public YJInnerPayPassView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(ResContainer.layout.yj_pay_frame, null);
		View view = inflater.inflate(ResContainer.layout.yj_pay_pass, null);
		mScrollView = (ScrollView) mFrameView.findViewById(ResContainer.id.gr_frame_scroll);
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
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view.findViewById(ResContainer.id.gr_title_bar_button_left);
		mTitleLeftButton.setText(getContext().getString(ResContainer.string.yj_title_exit));
		mTitleLeftButton.setOnClickListener(this);
		mTitleTextView = (TextView) view.findViewById(ResContainer.id.gr_title_bar_title);
		mTitleTextView.setText("支付结果");
		mResultTextView = (TextView) view.findViewById(ResContainer.id.gr_pay_pass_show_result);
		mExitTextView = (TextView) view.findViewById(ResContainer.id.gr_pay_pass_exit);
		mExitTextView.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean toctrl, int transferID) {

		YJTransferInfo transficInfo = YJChangeCenterView.getTransferInfo(9070);
		// The default of 1 matches neither shown case, so without transfer info the result text
		// keeps its layout value.
		int payPassType = 1;
		if (transficInfo != null) {
			// The value is unboxed from Integer. Removing the entry afterwards means each stored
			// result is shown once.
			payPassType = (Integer) transficInfo.getValueByKey("pay_pass_type");
			YJChangeCenterView.removeTransferInfo(9070);
		}
		Log.i("WdInnerPayPassView", "result:" + payPassType);
		if (payPassType == 0) {
			mResultTextView.setText("付款成功,请注意查收商品");
		} else if (payPassType == -151) {
			mResultTextView.setText("订单已提交，请注意查收商品");
		}

	}

	public void onClick(View v) {
		// Set on every click, even one on neither watched view; the pay center views set it back
		// to false when they resume.
		YJBaseInfo.get().gIsPayCallback = true;
		if (v == mTitleLeftButton) {
			YJChangeCenterView.exitPlatform();
		} else if (v == mExitTextView) {
			YJChangeCenterView.exitPlatform();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			YJChangeCenterView.exitPlatform();
		}
		// Returning true consumes every key, so keys other than back do nothing here.
		return true;
	}
}
