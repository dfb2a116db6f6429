package com.selvora.gamesdk;

import static com.selvora.testing.AppHarness.dialog;
import static com.selvora.testing.AppHarness.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.selvora.testing.AppHarness;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5 in its own JVM: after other tests' logins in one JVM the older SDK's singletons keep their state and grPay finds no login. */
@RunWith(RobolectricTestRunner.class)
public class YJPlatformPayTest {

	@BeforeClass
	public static void server() throws Exception {
		YJPlatformTest.server();
	}

	/** Job 5: grPay (both forms) through YJPayDialog: upmp, alipay in-app and the wechat and alipay web pages end unpaid (-150); closing is a cancel. */
	@Test
	public void payEndsUnpaid() throws Exception {
		Activity a = YJPlatformTest.loggedIn("payuser1", "payp001");
		assertEquals(-150, pay(a, false, "gaore_pay_gaore_layout_upmp"));
		assertEquals(-150, pay(a, true, "gaore_pay_gaore_layout_alipay"));
		for (String app : new String[] {"com.tencent.mm", "com.eg.android.AlipayGphone"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = app;
			shadowOf(a.getPackageManager()).installPackage(info);
		}
		assertEquals(-150, pay(a, false, "gaore_pay_gaore_layout_wechat"));
		assertEquals(-150, pay(a, false, "gaore_pay_gaore_layout_alipay"));
		assertEquals(-152, pay(a, true, "gaore_gaore_dialog_title_bar_button_close"));
	}

	/** Opens grPay (5 or 7 arguments), taps one row of the pay dialog, closes a web pay page if one opens; the code the listener got. */
	static int pay(Activity a, boolean discount, String row) {
		int[] code = {1};
		YJCallBackListener.OnPayProcessListener l = new YJCallBackListener.OnPayProcessListener() {
			@Override
			public void finishPayProcess(int c) {
				code[0] = c;
			}
		};
		AppHarness.waitFor(() -> false, 600); // grPay drops a second call within 500 ms
		if (discount) {
			YJPlatform.sharedInstance().grPay(a, 600, "o" + System.nanoTime(), "1", "勇者", "6", "0", l);
		} else {
			YJPlatform.sharedInstance().grPay(a, 600, "o" + System.nanoTime(), "1", "勇者", l);
		}
		view(dialog("com.selvora.gamesdk.dialog.YJPayDialog"), row).performClick();
		AppHarness.waitFor(() -> code[0] != 1 || shadowOf(a).peekNextStartedActivity() != null, 15000);
		android.content.Intent web = shadowOf(a).getNextStartedActivity();
		if (web != null) {
			Activity page = org.robolectric.Robolectric.buildActivity(com.selvora.gamesdk.activity.YJWebReActivity.class, web).setup().get();
			page.findViewById(page.getResources().getIdentifier("gaore_web_recharge_close", "id", page.getPackageName())).performClick();
		}
		AppHarness.waitFor(() -> code[0] != 1, 15000);
		return code[0];
	}


}
