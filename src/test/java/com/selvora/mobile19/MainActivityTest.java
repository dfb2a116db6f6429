/*
 * Drives the launcher activity under Robolectric against the local back end that AppHarness
 * starts. It checks the cover page and spinner at start, the JavaScript bridge's pay, relogin and
 * QQ calls, and how the web view client routes pay-app links. It also checks the back key, the
 * screen off and on broadcasts, and the lifecycle calls forwarded to the SDK's activity callback.
 * Each test launches a new activity and pumps the main looper until the SDK's login dialog shows.
 * The static helpers below are shared with the other test classes in this package.
 */
package com.selvora.mobile19;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.selvora.gamesdk.YJActivityCallback;
import com.selvora.game.sdk.YJSDK;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.webui.wk.view.WebViewJsInterface;
import com.selvora.testing.AppHarness;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The app shell from the launcher before login: start, the page's calls, links, keys and lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The asset page loaded first; this class and YJH5ActivityTest both compare the web view's
	 * last loaded URL against it.
	 */
	static final String BACKGROUND = "file:///android_asset/background.html";

	@BeforeClass
	public static void server() throws Exception {
		// Runs before any activity is built, so the domain system properties already point at the
		// stub when the application is created.
		AppHarness.stub();
	}

	@After
	public void close() {
		// Dismissing every shown dialog keeps a dialog left by one test from matching a later
		// test's loginDialog lookup.
		AppHarness.closeDialogs();
	}

	@Test
	public void startShowsCoverStartsSdkAndHidesCoverOnFirstPage() throws Exception {
		// Clears the tap guard so this launch's login is not dropped as a repeat of an earlier
		// test's.
		freshTaps();
		AppHarness.device();
		MainActivity a = AppHarness.<MainActivity>launch().get();
		WebView web = webView(a);
		ViewGroup frame = a.getFrame();
		assertEquals(BACKGROUND, shadowOf(web).getLastLoadedUrl());
		// the web view lies under the cover and the spinner
		assertTrue(frame.indexOfChild(a.getBackground()) > 0 && frame.indexOfChild(a.getProgressBar()) > 0);
		assertEquals(View.VISIBLE, a.getBackground().getVisibility());
		// The login dialog only shows once the SDK has started, and by then the spinner must be
		// gone while the cover is still up.
		assertTrue(AppHarness.waitFor(() -> AppHarness.loginDialog(a) != null, 20000));
		assertEquals(View.GONE, a.getProgressBar().getVisibility());
		// Robolectric does not finish page loads by itself, so the test calls the client's
		// onPageFinished; the cover must hide only after this call.
		shadowOf(web).getWebViewClient().onPageFinished(web, BACKGROUND);
		assertEquals(View.GONE, a.getBackground().getVisibility());
	}

	@Test
	public void pageLoginRelogAndBadPay() throws Exception {
		MainActivity a = start();
		freshTaps();
		WebViewJsInterface js = bridge(a);
		// The first argument "one" is not a number, so no toast follows. The next call passes "1"
		// and does get a toast, because no one has logged in yet.
		js.pay("one", "10", "", "6", "", "", "", "", "9", "", "", "", ""); // not a number: dropped
		// A condition that never holds turns waitFor into a fixed 300 ms pump of the main looper,
		// letting work posted by the bridge run.
		AppHarness.waitFor(() -> false, 300);
		assertNull(ShadowToast.getTextOfLatestToast());
		js.pay("1", "10", "", "6", "", "", "", "", "9", "", "", "", "");
		AppHarness.waitFor(() -> false, 300);
		assertEquals("未登录", ShadowToast.getTextOfLatestToast());
		// Clears the recorded dialogs so the check below can only find a login dialog that
		// yjReLogin showed.
		ShadowDialog.reset();
		js.yjReLogin();
		assertTrue(AppHarness.waitFor(() -> AppHarness.loginDialog(a) != null, 10000));
		assertEquals("登录失败,请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qqServiceWithoutQqOnlyToasts() throws Exception {
		MainActivity a = start();
		// No QQ package is installed here, so the call only toasts and starts nothing;
		// YjOnlineActivityTest installs one and sees a page start instead.
		bridge(a).yjQQOnline("mqqwpa://im/chat?uin=1");
		AppHarness.waitFor(() -> false, 200);
		assertEquals("请安装QQ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void payAppLinksGoOutOtherLinksLoad() throws Exception {
		MainActivity a = start();
		WebView web = webView(a);
		// Each pay-app scheme must be taken over by the client (true) and handed to the system as
		// ACTION_VIEW carrying the same URL.
		for (String url : new String[] {"alipays://platformapi/startapp?x=1", "weixin://wap/pay?prepay=1"}) {
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
			Intent view = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(url, view.getDataString());
		}
		// An http address returns false, so the web view loads it itself and no activity is
		// started.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/game"));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void backAsksExitScreenPausesAndLifecycleReachesSdk() throws Exception {
		AppHarness.device();
		// Keeps the controller, not just the activity, so the lifecycle steps at the end can be
		// driven by hand.
		ActivityController<MainActivity> c = AppHarness.launch();
		MainActivity a = c.get();
		assertTrue(AppHarness.waitFor(() -> AppHarness.loginDialog(a) != null, 20000)); // the start's login has come
		ShadowWebView web = shadowOf(webView(a));
		// A down then up event, as a real press; the exit confirmation fragment must appear while
		// the activity keeps running.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppHarness.waitFor(() -> false, 200);
		assertNotNull(a.getFragmentManager().findFragmentByTag("退出确认"));
		assertFalse(a.isFinishing());

		assertFalse(web.wasOnPauseCalled());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		AppHarness.waitFor(() -> false, 100);
		assertTrue(web.wasOnPauseCalled());
		// The shadow's resume flag may already be set from the activity's own start. Clearing it
		// means the next assertion can only pass because of the screen-on broadcast.
		ReflectionHelpers.setField(web, "onResumeCalled", false);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		AppHarness.waitFor(() -> false, 100);
		assertTrue(web.wasOnResumeCalled());

		List<String> calls = new ArrayList<>();
		// A dynamic proxy records the name of each callback method called, in call order.
		YJSDK.getInstance().setActivityCallback((YJActivityCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {YJActivityCallback.class}, (p, m, args) -> calls.add(m.getName())));
		// Eight controller steps yield nine calls, because resuming after restart() reports
		// onRestart and onStart before onResume.
		c.pause().stop().restart().resume().newIntent(new Intent()).pause().stop().destroy();
		assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent", "onPause", "onStop", "onDestroy"), calls);
	}

	// ---------------------------------------------------------------- helpers

	/** As in a new process: the SDK's guard against fast repeated login taps starts clear. */
	static void freshTaps() {
		// The guard keeps the time of the last tap in a static field; zero makes the next login
		// tap count as the first.
		ReflectionHelpers.setStaticField(com.selvora.statistics.util.Util.class, "sLastClickTime", 0L);
	}

	/** Launches and waits until the SDK has started and its login dialog shows. */
	static MainActivity start() throws Exception {
		freshTaps();
		AppHarness.device();
		MainActivity a = AppHarness.<MainActivity>launch().get();
		// Twenty seconds bounds the SDK's start, including its requests to the stub.
		assertTrue(AppHarness.waitFor(() -> AppHarness.loginDialog(a) != null, 20000));
		return a;
	}

	/** Logs in through the SDK's own dialog as a player would, until the game page loads. */
	static MainActivity enterGame() throws Exception {
		// Starts a fresh launch and then runs logIn on it.
		return logIn(start());
	}

	/**
	 * Generic over Activity so YJH5ActivityTest can reuse it with its own host.
	 */
	static <T extends Activity> T logIn(T a) {
		assertTrue(AppHarness.waitFor(() -> AppHarness.loginDialog(a) != null, 20000));
		Dialog d = AppHarness.loginDialog(a);
		((EditText) d.findViewById(ResContainer.id.gr_account_login_account)).setText("player7");
		((EditText) d.findViewById(ResContainer.id.gr_account_login_password)).setText("pass777");
		// The click runs the SDK's login. Success is seen only when the web view loads a URL
		// containing login_skip.
		d.findViewById(ResContainer.id.gr_account_login_log).performClick();
		assertTrue(AppHarness.waitFor(() -> shadowOf(webView(a)).getLastLoadedUrl().contains("login_skip"), 20000));
		return a;
	}

	static WebViewJsInterface bridge(Activity a) {
		// Reads the object the activity registered with its web view under the name
		// AndroidCallBack.
		return (WebViewJsInterface) shadowOf(webView(a)).getJavascriptInterface("AndroidCallBack");
	}

	static WebView webView(Activity a) {
		// Searches from the decor view, so the lookup does not depend on the activity's layout.
		return find(a.getWindow().getDecorView());
	}

	/**
	 * Depth first, in child order: the first WebView found is returned, or null if the tree holds
	 * none.
	 */
	private static WebView find(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = find(((ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}
}
