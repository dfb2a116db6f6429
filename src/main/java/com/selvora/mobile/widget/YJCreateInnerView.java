/*
 * Maps a YJViewID value to a newly built inner view for the given activity. The switch covers
 * twelve ids, and each call constructs a fresh instance, never a reused one.
 */
package com.selvora.mobile.widget;

import android.app.Activity;

import com.selvora.mobile.widget.view.YJInnerAlipayView;
import com.selvora.mobile.widget.view.YJInnerBBSMenuView;
import com.selvora.mobile.widget.view.YJInnerBindingPhone;
import com.selvora.mobile.widget.view.YJInnerChangePwdView;
import com.selvora.mobile.widget.view.YJInnerFcmView;
import com.selvora.mobile.widget.view.YJInnerForgetPwdView;
import com.selvora.mobile.widget.view.YJInnerFragementPayCenterView;
import com.selvora.mobile.widget.view.YJInnerPayPassView;
import com.selvora.mobile.widget.view.YJInnerPersonalCenterView;
import com.selvora.mobile.widget.view.YJInnerResetPasswordView;
import com.selvora.mobile.widget.view.YJRegisterByPhoneInnerView;
import com.selvora.mobile.widget.view.YJRegisterInnerView;
import com.selvora.mobile.widget.view.YJViewID;

/**
 * 根据界面标记（YJViewID）创建中间区域的界面，未知的标记返回 null
 */
public class YJCreateInnerView {

	public static YJFrameInnerView createInnerView(Activity activity, int tag) {
		// Case labels must be compile-time constants, and two ids sharing one value would not
		// compile, so each id maps to exactly one view.
		switch (tag) {
		case YJViewID.REGISTER_VIEW_ID:
			return new YJRegisterInnerView(activity);
		case YJViewID.REGISTER_PHONE_VIEW_ID:
			return new YJRegisterByPhoneInnerView(activity);
		case YJViewID.HOME_APP_BBS_SHOW_VIEW_ID:
			return new YJInnerBBSMenuView(activity);
		case YJViewID.PERSONAL_CENTER_VIEW_ID:
			return new YJInnerPersonalCenterView(activity);
		case YJViewID.CHANGE_PASSWORD_VIEW_ID:
			return new YJInnerChangePwdView(activity);
		case YJViewID.BINDING_PHONE_VIEW_ID:
			return new YJInnerBindingPhone(activity);
		case YJViewID.FORGET_PASSWORD_VIEW_ID:
			return new YJInnerForgetPwdView(activity);
		case YJViewID.RESET_PASSWORD_VIEW_ID:
			return new YJInnerResetPasswordView(activity);
		case YJViewID.FCM_VIEW_ID:
			return new YJInnerFcmView(activity);
		case YJViewID.PAY_FOR_COIN_VIEW_ID:
			return new YJInnerFragementPayCenterView(activity);
		case YJViewID.PAY_CHOICE_ALIPAY_VIEW_ID:
			return new YJInnerAlipayView(activity);
		case YJViewID.PAY_PASS_VIEW_ID:
			return new YJInnerPayPassView(activity);
		// Any id without a case yields null, so callers must check the result before calling
		// initView or adding it to a layout.
		default:
			return null;
		}
	}
}
