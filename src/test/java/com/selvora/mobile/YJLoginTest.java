/*
 * Covers login, automatic re-login, registration and password reset by typing into the SDK's
 * dialogs and clicking their buttons. The other test classes reuse the static helpers here. A
 * dialog counts as open only when it is the latest dialog and is showing. The game counts as
 * entered once the web view's last loaded URL contains /h5/login_skip.php. Accounts are added to
 * the shared backend, and AppHarness.device is called, before each launch.
 */
package com.selvora.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.selvora.game.sdk.YJSDK;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.dialog.YJForgetPwdDialog;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.dialog.YJRegisterDialog;
import com.selvora.mobile.dialog.YJSetPwdDialog;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.sdk.net.utilss.MD5;
import com.selvora.stub.BackendStub;
import com.selvora.testing.AppHarness;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-4 from the program's start: log in, log in again automatically, register, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class YJLoginTest {
	private static BackendStub stub;

	@BeforeClass
	public static void server() throws Exception {
		stub = AppHarness.stub();
	}

	/**
	 * Returns the latest dialog only if it has the requested type and is showing; an older dialog
	 * of that type under a newer one gives null.
	 */
	static Dialog showing(Class<?> type) {
		Dialog d = ShadowDialog.getLatestDialog();
		return type.isInstance(d) && d.isShowing() ? d : null;
	}

	static Dialog await(Class<?> type) {
		// Polls for up to 30 s, and the message names the dialog type so a failure shows which
		// dialog never appeared.
		assertTrue("no " + type.getSimpleName(), AppHarness.waitFor(() -> showing(type) != null, 30000));
		return showing(type);
	}

	static void type(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	static String gameUrl(Activity a) {
		// Takes the first WebView under the decor view and returns the URL it last loaded, or null
		// when the activity holds no web view yet.
		WebView w = find(a.getWindow().getDecorView());
		return w == null ? null : shadowOf(w).getLastLoadedUrl();
	}

	/**
	 * Depth-first: children are visited in index order and the first WebView found is returned, so
	 * with several web views only the first counts.
	 */
	private static WebView find(View v) {
		if (v instanceof WebView) return (WebView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = find(((ViewGroup) v).getChildAt(i));
				if (w != null) return w;
			}
		return null;
	}

	static boolean inGame(Activity a) {
		String url = gameUrl(a);
		// A null URL, meaning no web view or nothing loaded, counts as not in game.
		return url != null && url.contains("/h5/login_skip.php");
	}

	@Test
	public void loginWithPassword() throws Exception {
		stub.addAccount("player01", "secret01", null);
		AppHarness.device();
		Activity a = AppHarness.launch().get();
		Dialog d = await(YJLoginDialog.class);
		login(d, "player01", "wrong123");
		// A wrong password shows the server's error toast and leaves the dialog open, so the same
		// dialog is used for the next attempt.
		assertTrue(AppHarness.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
		assertTrue(d.isShowing());
		login(d, "player01", "secret01");
		assertTrue(AppHarness.waitFor(() -> inGame(a), 15000));
		assertTrue(!d.isShowing());
		String token = YJSDK.getInstance().getUToken().getToken();
		assertNotNull(token);
		// uid followed directly by &uname= checks the order of these query parameters as well as
		// their values.
		assertTrue(gameUrl(a), gameUrl(a).contains("uid=" + YJAPI.getInstance().getUid() + "&uname=player01"));
		// The session id in the game URL must be the token the SDK holds after login.
		assertTrue(gameUrl(a).contains("&sessionid=" + token));
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	/** Logs in through the login dialog. */
	static void login(Dialog d, String uname, String pwd) {
		// These ids belong to the login dialog's layout, so d must be a YJLoginDialog.
		type(d, ResContainer.id.gr_account_login_account, uname);
		type(d, ResContainer.id.gr_account_login_password, pwd);
		click(d, ResContainer.id.gr_account_login_log);
	}

	@Test
	public void loginAgainAutomatically() throws Exception {
		stub.addAccount("player02", "secret02", null);
		AppHarness.device();
		Activity first = AppHarness.launch().get();
		login(await(YJLoginDialog.class), "player02", "secret02");
		assertTrue(AppHarness.waitFor(() -> inGame(first), 15000));
		assertEquals(MD5.getMD5String("secret02"), ImageUtils.getStringKeyForValue(first, "gaore_password")); // kept only as its hash
		String uid = YJAPI.getInstance().getUid();
		// The second launch gets no input at all, so it must reach the game within 30 s using only
		// the stored account and the hashed password.
		Activity again = AppHarness.launch().get();
		assertTrue(AppHarness.waitFor(() -> inGame(again), 30000));
		assertTrue(gameUrl(again).contains("uid=" + uid + "&uname=player02"));
		assertEquals(MD5.getMD5String("secret02"), ImageUtils.getStringKeyForValue(again, "gaore_password"));
	}

	@Test
	public void registerFromLoginDialog() throws Exception {
		AppHarness.device();
		Activity a = AppHarness.launch().get();
		// The register button on the login dialog opens the register dialog; this account is not
		// added to the backend beforehand.
		click(await(YJLoginDialog.class), ResContainer.id.gr_account_login_reg);
		Dialog r = await(YJRegisterDialog.class);
		type(r, ResContainer.id.gr_account_register_account_dialog, "newbie03");
		type(r, ResContainer.id.gr_account_register_password_dialog, "secret03");
		click(r, ResContainer.id.gr_account_register_log_dialog);
		assertTrue(AppHarness.waitFor(() -> inGame(a), 15000));
		assertTrue(gameUrl(a).contains("&uname=newbie03"));
		// getAccount returns the newly registered name, so registering also logs the account in.
		assertEquals("newbie03", YJAPI.getInstance().getAccount(a));
	}

	@Test
	public void forgotPassword() throws Exception {
		stub.addAccount("player04", "oldpass4", "13800000004");
		AppHarness.device();
		Activity a = AppHarness.launch().get();
		Dialog login = await(YJLoginDialog.class);
		click(login, ResContainer.id.gr_login_forget_password);
		Dialog f = await(YJForgetPwdDialog.class);
		type(f, ResContainer.id.gr_forgetpwd_account_dialog, "player04");
		type(f, ResContainer.id.gr_forgetpwd_phone_dialog, "13800000004");
		click(f, ResContainer.id.gr_getcode_forgetpwd_dialog);
		assertTrue(AppHarness.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 15000));
		// The verification code is taken from what the backend stub recorded as sent to that phone
		// number.
		type(f, ResContainer.id.gr_code_forgetpwd_dialog, stub.lastCode("13800000004"));
		click(f, ResContainer.id.gr_account_forgetpwd_log_dialog);
		Dialog s = await(YJSetPwdDialog.class);
		// Both set-password fields take the same new password.
		type(s, ResContainer.id.gr_setpwd_account_dialog, "newpass4");
		type(s, ResContainer.id.gr_setpwd_password_dialog, "newpass4");
		click(s, ResContainer.id.gr_setpwd_log_dialog);
		assertTrue(AppHarness.waitFor(() -> !s.isShowing() && !f.isShowing(), 15000));
		// The reset stores the MD5 of the new password locally, as a login does.
		assertEquals(MD5.getMD5String("newpass4"), ImageUtils.getStringKeyForValue(a, "gaore_password"));
		// After the reset, the original login dialog is still open and takes the new password.
		assertTrue(login.isShowing());
		login(login, "player04", "newpass4");
		assertTrue(AppHarness.waitFor(() -> inGame(a), 15000));
		assertTrue(gameUrl(a).contains("&uname=player04"));
	}
}
