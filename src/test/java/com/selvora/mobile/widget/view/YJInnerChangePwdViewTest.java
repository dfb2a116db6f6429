/*
 * Walks the change-password page through its checks in order. A mismatched confirmation is caught
 * before any request is sent, and a wrong old password is refused by the server while the page
 * stays open. The correct old password succeeds and returns to the centre's home tab, after which
 * logout and a login with the new password must both work.
 */
package com.selvora.mobile.widget.view;

import static org.junit.Assert.*;

import com.selvora.mobile.CentreCase;
import com.selvora.mobile.UiLogin;
import com.selvora.mobile.base.ResContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 3: change the password from the personal centre (rules, server refusal), then the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class YJInnerChangePwdViewTest extends CentreCase {

	@Test
	public void changePasswordThenNewOneLogsIn() throws Exception {
		openCentre("pc0002", "pass02");
		click(ResContainer.id.gr_personal_center_changepwd_layout);
		assertTrue(shows(YJInnerChangePwdView.class));
		set(ResContainer.id.gr_changepwd_old_pwd, "wrong02");
		set(ResContainer.id.gr_changepwd_new_pwd, "newpass02");
		set(ResContainer.id.gr_changepwd_confirm_pwd, "newpass03");
		click(ResContainer.id.gr_changepwd_confirm_btn);
		// The mismatch is reported at once without a request, so the latest toast is read directly
		// with ShadowToast instead of being waited for.
		assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
		set(ResContainer.id.gr_changepwd_confirm_pwd, "newpass02");
		click(ResContainer.id.gr_changepwd_confirm_btn);
		assertTrue(toast("原密码错误"));
		// A refused change keeps the page open so the fields can be corrected and sent again.
		assertTrue(shows(YJInnerChangePwdView.class));
		set(ResContainer.id.gr_changepwd_old_pwd, "pass02");
		click(ResContainer.id.gr_changepwd_confirm_btn);
		assertTrue(toast("修改密码成功"));
		assertTrue(shows(YJInnerPersonalCenterView.class));
		assertTrue(fragment(com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentHomePage.class));
		click(ResContainer.id.gr_logout_account); // job 13: logout returns the game to login
		// This login must use the new password, because the old one was replaced above.
		UiLogin.type("pc0002", "newpass02");
	}
}
