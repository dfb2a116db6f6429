/*
 * Builds YJH5Activity directly instead of through the launcher, then follows it from the
 * background page and the hand-finished page load to a login with an account added to the stub. It
 * ends by checking the game URL loaded and the bridge class registered. It reuses
 * MainActivityTest's helpers and background URL.
 */
package com.selvora.mobile19;

import static com.selvora.mobile19.MainActivityTest.BACKGROUND;
import static com.selvora.mobile19.MainActivityTest.logIn;
import static com.selvora.mobile19.MainActivityTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.selvora.game.sdk.YJSDK;
import com.selvora.testing.AppHarness;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK's own H5 host, launched on its own: background page, SDK start, login, then the game page. */
@RunWith(RobolectricTestRunner.class)
public class YJH5ActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		// The account must exist on the stub before logIn types these credentials into the dialog.
		AppHarness.stub().addAccount("player7", "pass777", null);
	}

	@Test
	public void startsLogsInAndEntersGame() throws Exception {
		AppHarness.device();
		YJH5Activity a = Robolectric.buildActivity(YJH5Activity.class).setup().get();
		WebView web = webView(a);
		assertEquals(BACKGROUND, shadowOf(web).getLastLoadedUrl());
		// Robolectric does not finish the page itself, so the call is made by hand before the
		// cover is checked.
		shadowOf(web).getWebViewClient().onPageFinished(web, BACKGROUND);
		assertEquals(View.GONE, a.getBackground().getVisibility());
		logIn(a);
		assertEquals(View.GONE, a.getProgressBar().getVisibility());
		String url = shadowOf(web).getLastLoadedUrl();
		// The expected game URL is built from the session the SDK now holds, as DOMAINS, user id,
		// name, app id and token, and more parameters must follow the trailing "&".
		assertTrue(url, url.startsWith(System.getProperty("DOMAINS") + "/h5/login_skip.php?uid=" + YJSDK.getInstance().getUToken().getUserID()
				+ "&uname=player7&appid=1027&sessionid=" + YJSDK.getInstance().getUToken().getToken() + "&"));
		assertTrue(shadowOf(web).getJavascriptInterface("AndroidCallBack") instanceof com.selvora.mobile.webui.activity.WebViewJsInterfaceImp);
	}
}
