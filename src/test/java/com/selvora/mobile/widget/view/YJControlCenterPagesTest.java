/*
 * Drives the coin pay centre, the forum menu and the channel pay dialogs against the backend stub
 * inherited from CentreCase, and checks which activities, dialogs and popups the SDK starts.
 * payPage is the shared end of every pay path: it takes the pay activity intent started from a
 * given activity, builds that activity, checks the URL it loads and closes it. The last test
 * re-creates a host activity that holds four dialog fragments and checks which of them come back.
 */
package com.selvora.mobile.widget.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.mobile.CentreCase;
import com.selvora.mobile.UiLogin;
import com.selvora.mobile.YJAPI;
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.activity.YJWebReActivity;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.dialogfragment.YJDialogFragment;
import com.selvora.mobile.utils.Constants;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 9 and 12: forum menu, coin pay centre and the Oppo/Huawei pay dialogs. */
@RunWith(RobolectricTestRunner.class)
public class YJControlCenterPagesTest extends CentreCase {

	/** The pay page that {@code from} started: it loads the stand-in's order page; closing it asks for the order's state. */
	private static void payPage(Activity from, String bg) {
		// Ordering does not finish on the calling thread, so the started intent is polled for.
		// peek leaves it queued and getNext then consumes it, so a later getNextStartedActivity on
		// the same activity does not see it again.
		assertTrue(AppHarness.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 15000));
		Intent page = shadowOf(from).getNextStartedActivity();
		assertEquals(YJWebReActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(bg, page.getStringExtra("bg"));
		// Only the path and the orderid key are checked, not the order id's value.
		assertTrue(page.getStringExtra("pay_url").contains("/pay/page?orderid="));
		// setup() runs create, start and resume, so the WebView has already been given its URL
		// when it is read on the next line.
		Activity web = Robolectric.buildActivity(YJWebReActivity.class, page).setup().get();
		assertEquals(page.getStringExtra("pay_url"), shadowOf((WebView) web.findViewById(ResContainer.id.gr_web_recharge)).getLastLoadedUrl());
		web.findViewById(ResContainer.id.gr_web_recharge_close).performClick(); // the stand-in's billing answers unpaid
		assertTrue(toast("订单未支付"));
		assertTrue(web.isFinishing());
	}

	private static boolean spinner() {
		// Any progress dialog still showing counts, so callers can prove that no spinner is left
		// after a request has finished.
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustProgressDialog && d.isShowing());
	}

	@Test
	public void forumMenuGetsLinks() throws Exception {
		game = UiLogin.login(stub, "bbs0001", "pass01", null);
		YJControlCenter.getInstance().enterAppBBS(game);
		centre = UiLogin.centre(game);
		assertTrue(shows(YJInnerBBSMenuView.class));
		// FEEDBACK_URL is a static field filled by the menu's request. Waiting for the spinner to
		// go as well ensures the page has finished updating before its views are read.
		assertTrue(AppHarness.waitFor(() -> YJInnerBBSMenuView.FEEDBACK_URL != null && !spinner(), 10000));
		assertTrue(YJInnerBBSMenuView.FEEDBACK_URL.contains("/page/bbs_feedback?appid=1027"));
		assertTrue(((TextView) centre.findViewById(ResContainer.id.gr_bbs_game_name)).getText().toString().endsWith("游戏专区"));
		click(ResContainer.id.gr_home_feedback);
		// Tapping feedback passes the same URL on through the transfer info keyed 601, which is
		// read back here.
		assertEquals(YJInnerBBSMenuView.FEEDBACK_URL, YJChangeCenterView.getTransferInfo(601).getValueByKey("home_bbs_url"));
	}

	@Test
	public void coinPayCentreOrdersAndOpensPayPage() throws Exception {
		game = UiLogin.login(stub, "coin0001", "pass01", null);
		// The centre needs the saved exchange rate to show a price, so the test waits until login
		// has stored it.
		assertTrue(AppHarness.waitFor(() -> ImageUtils.getCoinInfoFromSharePreferences(game).getExchange_rate() != null, 10000));
		YJControlCenter.getInstance().payForCoin(game, 60, "元宝", "1", null);
		centre = UiLogin.centre(game);
		assertTrue(shows(YJInnerFragementPayCenterView.class));
		// The amount 60 is shown as 6元, so the view converts the amount by the saved rate before
		// showing it.
		assertEquals("6元", ((TextView) centre.findViewById(ResContainer.id.gr_pay_fragment_pay_money)).getText().toString());
		click(ResContainer.id.gr_alipayButton);
		click(ResContainer.id.gr_sure_button); // Alipay is not installed: a notice, no order
		// With the pay app missing, a dialog fragment with the empty tag appears and no activity
		// is started. It is dismissed so that the next clicks reach the centre.
		assertTrue(AppHarness.waitFor(() -> centre.getFragmentManager().findFragmentByTag("") instanceof DialogFragment, 5000));
		assertNull(shadowOf(centre).getNextStartedActivity());
		((DialogFragment) centre.getFragmentManager().findFragmentByTag("")).dismiss();
		click(ResContainer.id.gr_upmpButton);
		// Choosing a method only marks it as selected; the order is sent on the confirm click.
		assertTrue(centre.findViewById(ResContainer.id.gr_upmpButton).isSelected());
		click(ResContainer.id.gr_sure_button);
		payPage(centre, "upmp");
		// The centre finishes once the pay page has been opened and closed.
		assertTrue(centre.isFinishing());
		assertFalse(spinner());

		// An empty saved rate makes the next centre unable to price the amount, so it shows the
		// error text instead.
		ImageUtils.setSharePreferences(game, Constants.GAME_COIN_EXCHANGE_RATE, "");
		YJControlCenter.getInstance().payForCoin(game, 60, "元宝", "1", null);
		centre = UiLogin.centre(game);
		assertEquals("获取数据失败", ((TextView) centre.findViewById(ResContainer.id.gr_pay_fragment_pay_money)).getText().toString());
	}

	@Test
	public void oppoAndHuaweiPayDialogs() throws Exception {
		game = UiLogin.login(stub, "chan0001", "pass01", null);
		// A package with this name installed in the shadow package manager makes that pay app
		// count as present, unlike in the coin test.
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		shadowOf(game.getPackageManager()).installPackage(alipay);
		// Each row holds the channel key, the fragment class name used as the fragment's tag, and
		// the prefix of that layout's view ids.
		String[][] channels = {{"Opposdk", YJPayOppoDialogFragment.class.getName(), "oppo"},
				{"Huaweisdk", YJPayHuaweiDialogFragment.class.getName(), "huawei"}};
		for (String[] ch : channels) {
			// The channel key in meta-data decides which pay dialog pay() opens.
			UiLogin.meta("GAORE_CHANNEL_KEY", ch[0]);
			YJPayParams p = new YJPayParams();
			p.setPrice(6);
			p.setServerId("1");
			YJAPI.getInstance().pay(game, p);
			assertTrue(ch[0], AppHarness.waitFor(() -> game.getFragmentManager().findFragmentByTag(ch[1]) != null, 15000));
			Dialog d = ((DialogFragment) game.getFragmentManager().findFragmentByTag(ch[1])).getDialog();
			// Ids are looked up by name because each channel's layout prefixes them with its own
			// name.
			int res = game.getResources().getIdentifier("gr_" + ch[2] + "_pay_comfirm", "id", game.getPackageName());
			d.findViewById(res).performClick(); // WeChat is chosen first and is not installed
			// The notice about the missing app is a popup window, taken as the latest one the
			// application has shown.
			PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(notice.isShowing());
			assertEquals("您未安装微信，请安装后重试！", ((TextView) notice.getContentView().findViewById(ResContainer.id.gr_pay_intercept_msg)).getText().toString());
			notice.getContentView().findViewById(ResContainer.id.gr_pay_intercept_okButtom).performClick();
			// Choosing the other method, whose app was installed above, and confirming again now
			// opens the pay page.
			d.findViewById(game.getResources().getIdentifier("gr_" + ch[2] + "_pay_part_layout_alipay", "id", game.getPackageName())).performClick();
			d.findViewById(res).performClick();
			payPage(game, "alipay");
			// The pay dialog has closed once the pay page started, and no spinner is left behind.
			assertFalse(d.isShowing());
			assertFalse(spinner());
		}

		// An activity that the system re-creates: the notice and the register agreement come back with their text and
		// address, the pay dialogs (their order and listener not kept) close.
		ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
		YJPayParams p = new YJPayParams();
		p.setPrice(6);
		// The pay dialogs get a null listener and a price of 6; they are shown only to check that
		// they are not restored.
		new YJPayOppoDialogFragment(null, p, 10, 0, 0).show(host.get().getFragmentManager(), "oppo");
		new YJPayHuaweiDialogFragment(null, p, 10, 0, 0).show(host.get().getFragmentManager(), "huawei");
		new YJDialogFragment("您未安装微信，请安装后重试！").show(host.get().getFragmentManager(), "notice");
		new YJRegisterAgreementDialogFragment(host.get()).show(host.get().getFragmentManager(), "agreement");
		// Idling the looper commits the pending show transactions before recreate saves the
		// fragment state.
		ShadowLooper.idleMainLooper();
		// recreate saves the state, destroys the activity and builds a new one from that state.
		host.recreate();
		ShadowLooper.idleMainLooper();
		// Only two of the four fragments come back, the notice and the agreement, which are found
		// by tag below.
		assertEquals(2, host.get().getFragmentManager().getFragments().size());
		Dialog notice = ((DialogFragment) host.get().getFragmentManager().findFragmentByTag("notice")).getDialog();
		assertEquals("您未安装微信，请安装后重试！", ((TextView) notice.findViewById(ResContainer.id.gr_pay_intercept_msg)).getText().toString());
		Dialog agreement = ((DialogFragment) host.get().getFragmentManager().findFragmentByTag("agreement")).getDialog();
		assertTrue(shadowOf((WebView) agreement.findViewById(ResContainer.id.gr_webview_register_agreement)).getLastLoadedUrl().contains("/user_protocol.php?gameid="));
	}
}
