/*
 * Checks that the bridge's customer-service calls start YjOnlineActivity, and what its dialog
 * fragment does with each address. The test installs a QQ package so the QQ call opens this page
 * instead of only toasting. Each intent is read off MainActivity and the activity is built from it
 * by hand, since Robolectric does not launch started activities.
 */
package com.selvora.mobile19;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.webui.wk.view.WebViewJsInterface;
import com.selvora.testing.AppHarness;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The customer-service page the game page opens: the 53 web chat loads in it, the QQ address goes to QQ. */
@RunWith(RobolectricTestRunner.class)
public class YjOnlineActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHarness.stub();
	}

	@Test
	public void opensThe53OrQqAddress() throws Exception {
		MainActivity main = MainActivityTest.start();
		PackageInfo qqApp = new PackageInfo();
		qqApp.packageName = "com.tencent.mobileqq";
		// Registering the QQ package with the package manager shadow moves yjQQOnline from the
		// toast path to starting this activity.
		shadowOf(main.getPackageManager()).installPackage(qqApp);
		WebViewJsInterface js = MainActivityTest.bridge(main);

		js.yj53Online("http://127.0.0.1/kf53");
		ActivityController<YjOnlineActivity> web = open(main);
		WebView view = page(web.get()).getDialog().findViewById(ResContainer.id.gr_webview_online_service);
		assertEquals("http://127.0.0.1/kf53", shadowOf(view).getLastLoadedUrl());
		// recreate runs a full destroy and create as on rotation; a fragment count of 1 shows the
		// dialog was restored, not added a second time.
		web.recreate(); // turned: the same page comes back, once
		ShadowLooper.idleMainLooper();
		assertEquals(1, web.get().getFragmentManager().getFragments().size());
		view = page(web.get()).getDialog().findViewById(ResContainer.id.gr_webview_online_service);
		assertEquals("http://127.0.0.1/kf53", shadowOf(view).getLastLoadedUrl());

		js.yjQQOnline("mqqwpa://im/chat?chat_type=wpa&uin=1");
		// For a QQ address the page loads nothing itself; it starts an ACTION_VIEW intent with the
		// address, checked below.
		Activity qq = open(main).get();
		Intent out = shadowOf(qq).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=1", out.getDataString());
		// Dismissing the dialog fragment must finish its activity; the looper is pumped so the
		// finish can run.
		page(qq).dismiss(); // closing the page ends the activity
		ShadowLooper.idleMainLooper();
		assertTrue(qq.isFinishing());
	}

	private static ActivityController<YjOnlineActivity> open(Activity main) {
		// Pumps the looper so the bridge call's posted work has started its intent before the
		// intent is read.
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(YjOnlineActivity.class.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, so the page fragment is attached when page()
		// looks it up.
		return Robolectric.buildActivity(YjOnlineActivity.class, intent).setup();
	}

	private static DialogFragment page(Activity a) {
		// Null when no fragment with this tag is attached.
		return (DialogFragment) a.getFragmentManager().findFragmentByTag("GrOnlineServiceDialog");
	}
}
