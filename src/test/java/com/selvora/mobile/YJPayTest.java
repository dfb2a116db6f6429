/*
 * Tests the pay flow after login. The game's pay request opens a pay dialog chosen by the channel
 * key in the app's metadata. Tapping a payment method starts YJWebReActivity with the order id and
 * pay URL, and closing that page sends the game an onPayResult. spyGame replaces the SDK's static
 * callback with a recording proxy, so call it after login and before the action whose callbacks
 * the test reads. YJAPITest also uses startLoggedIn and spyGame.
 */
package com.selvora.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.connect.YJConnectSDK;
import com.selvora.mobile.activity.YJWebReActivity;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.dialog.YJPayDialog;
import com.selvora.mobile.dialog.YJPayVivoDialog;
import com.selvora.mobile.dialog.YJPayXiaomiDialog;
import com.selvora.mobile.dialog.YJPayYsdkDialog;
import com.selvora.stub.BackendStub;
import com.selvora.testing.AppHarness;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 5 from the program's start: the game pays, the channel's pay dialog, the web pay page, the unpaid answer. */
@RunWith(RobolectricTestRunner.class)
public class YJPayTest {
	private static BackendStub stub;

	@BeforeClass
	public static void server() throws Exception {
		stub = AppHarness.stub();
	}

	/** The game's calls from the SDK ("name:arg"), recorded before MainActivity handles them (onExit only recorded: it ends the JVM). */
	static List<String> spyGame() throws Exception {
		// The game's callback is kept in a private static field of YJConnectSDK, so it is read and
		// replaced through reflection.
		Field f = YJConnectSDK.class.getDeclaredField("mSDKCallBack");
		f.setAccessible(true);
		// Keeps the current callback so the proxy can forward each recorded call to it.
		Object game = f.get(null);
		// A copy-on-write list, because the SDK can call back on another thread while the test
		// reads the list.
		List<String> calls = new CopyOnWriteArrayList<>();
		f.set(null, Proxy.newProxyInstance(YJPayTest.class.getClassLoader(), new Class<?>[] {YJConnectSDK.YJSDKCallBack.class}, (p, m, args) -> {
			// Each entry is the method name, plus ':' and the first argument when there are
			// arguments; for example, onPayResult with -61 becomes onPayResult:-61.
			calls.add(m.getName() + (args == null ? "" : ":" + args[0]));
			// Every call except onExit is forwarded to the saved callback with its original
			// arguments.
			return m.getName().equals("onExit") ? null : m.invoke(game, args);
		}));
		return calls;
	}

	/** Starts the program and logs uname in through the login dialog. */
	static Activity startLoggedIn(String uname) throws Exception {
		// Every account made here gets the password secret00, and YJAPITest relies on that when it
		// logs back in after logout.
		AppHarness.stub().addAccount(uname, "secret00", null);
		AppHarness.device();
		Activity a = AppHarness.launch().get();
		Dialog d = YJLoginTest.await(YJLoginDialog.class);
		YJLoginTest.login(d, uname, "secret00");
		assertTrue(AppHarness.waitFor(() -> YJLoginTest.inGame(a), 15000));
		AppHarness.waitFor(() -> false, 600); // a person plays longer than YJAPI.login's 500 ms double-tap guard
		return a;
	}

	/**
	 * The order id is not set here; pay fills it in on the same object, and the pay helper then
	 * reads it from there.
	 */
	static YJPayParams params(int price) {
		YJPayParams p = new YJPayParams();
		p.setPrice(price);
		p.setProductName("元宝");
		p.setRoleName("勇者");
		p.setRoleLevel(3);
		p.setServerId("1");
		p.setExtension("ext-1");
		return p;
	}

	static void installAlipay(Activity a) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.eg.android.AlipayGphone";
		// Registers the package with the shadow package manager so the SDK finds it installed.
		shadowOf(a.getPackageManager()).installPackage(info);
	}

	static void channel(Activity a, String key) throws Exception {
		// Writes the channel key into the app's metadata; it must be set before pay is called,
		// because it decides which dialog class appears.
		shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).applicationInfo.metaData.putString("GAORE_CHANNEL_KEY", key);
	}

	/** Pays price through the dialog of the given type (tapping the ids in order) and the web page; returns the game's calls. */
	static List<String> pay(Activity a, Class<? extends Dialog> dialog, int... taps) throws Exception {
		List<String> game = spyGame();
		YJPayParams p = params(6);
		YJAPI.getInstance().pay(a, p);
		Dialog d = YJLoginTest.await(dialog);
		// Ids are tapped in the given order: the channel dialogs need a payment-method tap
		// followed by a confirm tap, and the others need only one.
		for (int id : taps) d.findViewById(id).performClick();
		assertTrue(AppHarness.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 15000));
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(YJWebReActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(p.getOrderID().length() > 0);
		assertEquals(p.getOrderID(), page.getStringExtra("order_id"));
		// Robolectric only records the started intent, so the web page is built from it by hand to
		// check the URL it loads.
		Activity web = Robolectric.buildActivity(YJWebReActivity.class, page).setup().get();
		assertEquals(page.getStringExtra("pay_url"), shadowOf((WebView) web.findViewById(ResContainer.id.gr_web_recharge)).getLastLoadedUrl());
		// Closing the page without paying is what produces the game's onPayResult:-61 entry.
		web.findViewById(ResContainer.id.gr_web_recharge_close).performClick();
		assertTrue(AppHarness.waitFor(() -> web.isFinishing(), 15000));
		return game;
	}

	@Test
	public void payWithOwnDialog() throws Exception {
		Activity a = startLoggedIn("payer01");
		installAlipay(a);
		assertEquals(List.of("onPayResult:-61"), pay(a, YJPayDialog.class, ResContainer.id.gr_pay_gaore_layout_alipay));
	}

	@Test
	public void payWithChannelDialogs() throws Exception {
		Activity a = startLoggedIn("payer02");
		installAlipay(a);
		channel(a, "Vivosdk");
		// One logged-in session pays three times; each pay call spies afresh, so each returned
		// list holds only that payment's calls.
		assertEquals(List.of("onPayResult:-61"), pay(a, YJPayVivoDialog.class, ResContainer.id.gr_vivo_pay_part_layout_alipay, ResContainer.id.gr_vivo_pay_comfirm));
		channel(a, "Xiaomisdk");
		assertEquals(List.of("onPayResult:-61"), pay(a, YJPayXiaomiDialog.class, ResContainer.id.gr_xiaomi_pay_part_layout_alipay, ResContainer.id.gr_xiaomi_pay_comfirm));
		channel(a, "YSDK");
		assertEquals(List.of("onPayResult:-61"), pay(a, YJPayYsdkDialog.class, ResContainer.id.gr_ysdk_pay_part_layout_alipay));
	}

	@Test
	public void priceOverLimitIsRefused() throws Exception {
		Activity a = startLoggedIn("payer03");
		List<String> game = spyGame();
		// The refusal comes only as a toast: no callback reaches the game and no activity is
		// started.
		YJAPI.getInstance().pay(a, params(20001));
		assertTrue(AppHarness.waitFor(() -> "充值金额过大，请重新选择".equals(ShadowToast.getTextOfLatestToast()), 15000));
		assertTrue(game.isEmpty());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
