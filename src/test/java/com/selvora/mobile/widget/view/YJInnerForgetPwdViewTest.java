/*
 * Runs the forgot-password flow opened by YJAPI.enterForgetPwdCenter for an account logged in with
 * the phone 13800000011. A different number is refused, the matching number gets a code, and the
 * code the stub recorded passes the check. A passed check ends with the set-password dialog
 * showing.
 */
package com.selvora.mobile.widget.view;

import static org.junit.Assert.*;

import com.selvora.mobile.CentreCase;
import com.selvora.mobile.UiLogin;
import com.selvora.mobile.YJAPI;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.dialog.YJSetPwdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 11: YJAPI.enterForgetPwdCenter sends the code request and the code check, then offers the new-password dialog. */
@RunWith(RobolectricTestRunner.class)
public class YJInnerForgetPwdViewTest extends CentreCase {

	@Test
	public void codeFromStandInOpensSetPassword() throws Exception {
		// The third argument gives the account the phone number that the number check compares
		// against further on.
		game = UiLogin.login(stub, "pc0011", "pass11", "13800000011");
		YJAPI.getInstance().enterForgetPwdCenter(game);
		centre = UiLogin.centre(game);
		assertTrue(shows(YJInnerForgetPwdView.class));
		set(ResContainer.id.gr_forgetpwd_account_edit, "pc0011");
		set(ResContainer.id.gr_forgetpwd_phone_edit, "13800000012");
		// 13800000012 differs from the account's number, so this request must be refused.
		click(ResContainer.id.gr_forgetpwd_phone_btn);
		assertTrue(toast("手机号与账号绑定的手机不符"));
		set(ResContainer.id.gr_forgetpwd_phone_edit, "13800000011");
		click(ResContainer.id.gr_forgetpwd_phone_btn);
		assertTrue(toast("验证码已发送"));
		set(ResContainer.id.gr_forgetpwd_code_edit, stub.lastCode("13800000011"));
		click(ResContainer.id.gr_forgetpwd_code_btn);
		assertTrue(toast("验证成功"));
		assertTrue(ShadowDialog.getLatestDialog() instanceof YJSetPwdDialog && ShadowDialog.getLatestDialog().isShowing());
	}
}
