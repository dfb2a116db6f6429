/*
 * Checks the app shell after login. The web view must load a URL that carries the session, and
 * calls through the page's JavaScript bridge must reach the SDK and the backend stub. The helpers
 * come from MainActivityTest, one account is added to the stub before any test, and each test
 * closes its dialogs afterwards.
 */
package com.selvora.mobile19;

import static com.selvora.mobile19.MainActivityTest.BACKGROUND;
import static com.selvora.mobile19.MainActivityTest.bridge;
import static com.selvora.mobile19.MainActivityTest.enterGame;
import static com.selvora.mobile19.MainActivityTest.freshTaps;
import static com.selvora.mobile19.MainActivityTest.webView;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.selvora.game.sdk.YJSDK;
import com.selvora.mobile.dialog.YJPayDialog;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.webui.wk.view.WebViewJsInterface;
import com.selvora.stub.BackendStub;
import com.selvora.testing.AppHarness;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app shell after login (own JVM: the SDK keeps the session in static state). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityGameTest {

	static BackendStub stub;

	@BeforeClass
	public static void server() throws Exception {
		stub = AppHarness.stub();
		stub.addAccount("player7", "pass777", null);
	}

	@After
	public void close() {
		// Dialogs left open would otherwise be seen by the next test's checks on the latest dialog
		// or the login dialog.
		AppHarness.closeDialogs();
	}

	@Test
	public void loginLoadsLoginSkipFromDomainsWithUser() throws Exception {
		MainActivity a = enterGame();
		String url = shadowOf(webView(a)).getLastLoadedUrl();
		// The URL must begin with the DOMAINS property, the login_skip path, and the session's
		// user id, name, app id and token. Further parameters follow it, hence the trailing &.
		assertTrue(url, url.startsWith(System.getProperty("DOMAINS") + "/h5/login_skip.php?uid=" + YJSDK.getInstance().getUToken().getUserID()
				+ "&uname=player7&appid=1027&sessionid=" + YJSDK.getInstance().getUToken().getToken() + "&"));
	}

	@Test
	public void pageCallsReachTheSdk() throws Exception {
		MainActivity a = enterGame();
		WebViewJsInterface js = bridge(a);
		String uid = "" + YJSDK.getInstance().getUToken().getUserID();
		// The 21 string arguments are positional; the test only checks that roleName hero reaches
		// the stub under this user id.
		js.yjSubmitExtendData("2", "s1", "S one", "hero", "9", "r1", "0", "1700000000", "", "", "", "", "1", "1", "", "", "1", "",
				"0", "0", "");
		assertTrue(AppHarness.waitFor(() -> stub.roleData(uid) != null && "hero".equals(stub.roleData(uid).get("roleName")), 10000));
		js.playerInfo("r1", "hero", "s1", "S one");
		// After playerInfo, the service address saved to preferences must point at the local stub.
		assertTrue(AppHarness.waitFor(() -> ImageUtils.getStringKeyForValue(a, "gaore_kfaddress_url")
				.startsWith("http://127.0.0.1"), 10000));
		js.pay("1", "10", "ext", "6", "p1", "gold", "60 gold", "r1", "9", "hero", "s1", "S one", "0");
		// A pay call from the page opens the SDK's pay dialog.
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof YJPayDialog, 10000));
		freshTaps();
		js.yjLogin(); // logged in: ignored
		// A fixed 0.3 s wait gives a login dialog time to appear, if one were opened, before the
		// null check.
		AppHarness.waitFor(() -> false, 300);
		assertNull(AppHarness.loginDialog(a));
		js.yjLogout();
		// Logout first loads the background page and then offers the login dialog again.
		assertTrue(AppHarness.waitFor(() -> BACKGROUND.equals(shadowOf(webView(a)).getLastLoadedUrl()), 10000));
		assertTrue(AppHarness.waitFor(() -> AppHarness.loginDialog(a) != null, 10000));
		AppHarness.loginDialog(a).dismiss(); // the player closes the login; the page asks for it again
		// Resetting clears Robolectric's record of shown dialogs, so the dismissed dialog is not
		// counted again.
		ShadowDialog.reset();
		freshTaps();
		// Now that the user is logged out, yjLogin is acted on and opens the login dialog again.
		js.yjLogin();
		assertTrue(AppHarness.waitFor(() -> AppHarness.loginDialog(a) != null, 10000));
	}
}
