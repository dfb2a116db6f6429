/*
 * Registers a new account by phone starting from YJControlCenter.registerbyphone. A code is
 * requested for a fresh number, a wrong code is refused, and the recorded code succeeds and closes
 * the centre. After logout, the number and the chosen password log in.
 */
package com.selvora.mobile.widget.view;

import static org.junit.Assert.*;

import com.selvora.mobile.CentreCase;
import com.selvora.mobile.UiLogin;
import com.selvora.mobile.YJAPI;
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.base.ResContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: phone registration (YJControlCenter.registerbyphone) with the stand-in's code; a wrong code is refused; the new account logs in. */
@RunWith(RobolectricTestRunner.class)
public class YJRegisterByPhoneInnerViewTest extends CentreCase {

	@Test
	public void phoneRegistrationThenLogin() throws Exception {
		// The register flow is started from a game activity that is already logged in.
		game = UiLogin.login(stub, "reg0001", "pass01", null);
		YJControlCenter.getInstance().registerbyphone(game);
		centre = UiLogin.centre(game);
		assertTrue(shows(YJRegisterByPhoneInnerView.class));
		set(ResContainer.id.gr_register_phone_input_number, "13900000010");
		click(ResContainer.id.gr_register_phone_verification_code);
		assertTrue(toast("发送验证码成功"));
		String code = stub.lastCode("13900000010");
		set(ResContainer.id.gr_register_phone_input_code, "000000".equals(code) ? "111111" : "000000");
		set(ResContainer.id.gr_register_phone_input_password, "phone10pw");
		click(ResContainer.id.gr_register_phone_submit_regitser);
		assertTrue(toast("验证码错误"));
		set(ResContainer.id.gr_register_phone_input_code, code);
		click(ResContainer.id.gr_register_phone_submit_regitser);
		assertTrue(toast("注册成功"));
		// A successful registration finishes the centre activity.
		assertTrue(centre.isFinishing());
		YJAPI.getInstance().logout(game);
		// The phone number itself serves as the account name for this login.
		UiLogin.type("13900000010", "phone10pw");
	}
}
