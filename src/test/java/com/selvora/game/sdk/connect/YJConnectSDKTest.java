package com.selvora.game.sdk.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvora.game.sdk.YJActivityCallbackAdapter;
import com.selvora.game.sdk.YJSDK;
import com.selvora.game.sdk.verify.YJToken;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile19.MainActivity;
import com.selvora.testing.AppHarness;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YJConnectSDKTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHarness.stub();
	}

	@After
	public void close() {
		// Closing the dialogs here keeps one test's login dialog from satisfying a later test's
		// wait for one.
		AppHarness.closeDialogs();
	}

	/** Job 1: the hooks load the settings, the stand-in answers "1", the game gets init 0 and 34 and opens the own login. */
	@Test
	public void startOpensOwnLogin() throws Exception {
		AppHarness.device();
		MainActivity activity = AppHarness.<MainActivity>launch().get();
		YJSDK sdk = YJSDK.getInstance();
		// These checks show the hooks loaded the settings: the application, the plug-in name from
		// developInfo and the domain from the DOMAIN system property.
		assertSame(RuntimeEnvironment.getApplication(), sdk.getApplication());
		assertEquals("com.yj.sdk.control.SelvoraTouTiaoSDK", sdk.developInfo.getString("YJ_PLUGIN"));
		assertEquals(System.getProperty("DOMAIN"), sdk.getDomain());

		assertTrue(AppHarness.waitFor(() -> AppHarness.loginDialog(activity) instanceof com.selvora.mobile.dialog.YJLoginDialog, 15000));
		assertTrue(logged("init success"));
		assertTrue(logged("init userPlugin success"));
		assertEquals(View.GONE, activity.getProgressBar().getVisibility());
		// On the own-login path no plug-in is set, unlike ChannelPathTest, where YJ_PLUGIN is
		// loaded.
		assertNull(sdk.getPlugin());
	}

	/** Job 3: the game's lifecycle reaches an activity callback registered the way the plug-in registers it. */
	@Test
	public void lifecycleReachesActivityCallback() throws Exception {
		AppHarness.device();
		ActivityController<MainActivity> controller = AppHarness.launch();
		// The callback is registered only after the start's login has come, so that the launch's
		// own lifecycle calls do not enter the list.
		assertTrue(AppHarness.waitFor(() -> AppHarness.loginDialog(controller.get()) != null, 15000)); // the start's login has come
		final List<String> calls = new ArrayList<String>();
		YJSDK.getInstance().setActivityCallback(new YJActivityCallbackAdapter() {
			@Override public void onResume() { calls.add("resume"); }
			@Override public void onPause() { calls.add("pause"); }
			@Override public void onStop() { calls.add("stop"); }
			@Override public void onRestart() { calls.add("restart"); }
			@Override public void onNewIntent(Intent intent) { calls.add("newIntent"); }
			@Override public void onSaveInstanceState(Bundle out) { calls.add("save"); }
			@Override public void onDestroy() { calls.add("destroy"); }
		});
		// The expected list has one entry per overridden hook. restart is followed by start, which
		// is not overridden and so leaves no entry, and then by resume.
		controller.pause().stop().restart().resume().newIntent(new Intent()).saveInstanceState(new Bundle());
		controller.pause().stop().destroy();
		assertEquals("[pause, stop, restart, resume, newIntent, save, pause, stop, destroy]", calls.toString());
	}

	/** YJConnectSDK's listener: which result codes, auth results and logouts reach the game, and how. */
	@Test
	public void listenerMapsResultsForTheGame() throws Exception {
		AppHarness.device();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> game = new ArrayList<String>();
		YJConnectSDK.getInstance().initSDK(activity, new YJConnectSDK.YJSDKCallBack() {
			@Override public void onInitResult(int code) { game.add("init " + code); }
			@Override public void onLoginResult(YJToken token) { game.add("login " + token.getUserID()); }
			@Override public void onPayResult(int code) { game.add("pay " + code); }
			@Override public void onInitUserPluginResult(int code) { game.add("plugin " + code); }
			@Override public void onLogoutResult(int code) { game.add("logout " + code); }
			@Override public void onExit() { game.add("exit"); }
		});
		// Code 34 ends the start, and clearing the list afterwards leaves only what the loop below
		// produces.
		assertTrue(AppHarness.waitFor(() -> game.contains("plugin 34"), 15000));
		game.clear();

		// Nine codes give six entries in the same order as the codes, so three of the codes reach
		// the game not at all.
		for (int code : new int[] {1, 2, 5, 10, 11, 33, 34, -81, 99}) {
			YJSDK.getInstance().onResult(code, "");
		}
		assertEquals("[init 0, pay -62, pay -61, plugin 33, plugin 34, logout -81]", game.toString());

		game.clear();
		// The private method is called directly so that a progress dialog exists for the failed
		// token check to close.
		ReflectionHelpers.callInstanceMethod(YJConnectSDK.getInstance(), "showProgressDialog",
				ClassParameter.from(Activity.class, activity), ClassParameter.from(String.class, "正在登陆游戏服务器，请稍后"));
		// A token answer with sessionid "none" fails the check. The game hears nothing, and a
		// toast asks the player to log in again.
		YJSDK.getInstance().onLoginResult("{\"sessionid\":\"none\"}", activity);
		assertEquals("[]", game.toString());
		assertEquals("登录验证失败，请重新登录", ShadowToast.getTextOfLatestToast());
		assertNull("a failed token check closes the progress dialog", ReflectionHelpers.getField(YJConnectSDK.getInstance(), "loadingActivity"));

		// A null result for the "pay" request shows the network-error toast.
		YJConnectSDK.getInstance().onGrRequestFinished("pay", null);
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());

		// The flag is set true first, so the check below proves that onLogout clears it as well as
		// reporting -81.
		ImageUtils.setSharePreferences(activity, "GR_COM_PLATFORM_SUCCESS", true);
		YJSDK.getInstance().onLogout();
		assertEquals("[logout -81]", game.toString());
		assertEquals(false, ImageUtils.getStringKeyForBoolValue(activity, "GR_COM_PLATFORM_SUCCESS"));
	}

	/**
	 * Returns true if any entry under the "h5game" tag equals msg exactly. Substrings do not
	 * count.
	 */
	private static boolean logged(String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("h5game")) {
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}
}
