/*
 * Checks that a notice set on the backend opens YJGameNotifyActivity before login and loads the
 * notice image, and that closing it lets login continue. A second test starts two downloads
 * through YJDownUtil together. It then compares each reported length with the server's
 * Content-Length for that URL.
 */
package com.selvora.mobile.gamenotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import com.selvora.mobile.activity.YJGameNotifyActivity;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.netControl.YJDownUtil;
import com.selvora.stub.BackendStub;
import com.selvora.testing.AppHarness;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 9 from the program's start: the stand-in's game notice shows before login; closing it goes on to login. */
@RunWith(RobolectricTestRunner.class)
public class YJShowGameNoticeTest {
	private static BackendStub stub;

	@BeforeClass
	public static void server() throws Exception {
		stub = AppHarness.stub();
	}

	@Test
	public void noticeBeforeLogin() throws Exception {
		String img = "http://127.0.0.1:" + stub.port() + "/img/notice.png";
		stub.setNotice(img);
		AppHarness.device();
		Activity a = AppHarness.launch().get();
		// The notice activity is started before any login dialog, so it is the next started
		// activity.
		assertTrue(AppHarness.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 30000));
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(YJGameNotifyActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(img, intent.getStringExtra("address"));
		// Robolectric only records the intent, so the notice activity is built from it to check
		// what it shows.
		Activity notice = Robolectric.buildActivity(YJGameNotifyActivity.class, intent).setup().get();
		// Inside the first child of the notice container, the image is first and the close control
		// second.
		ViewGroup box = (ViewGroup) ((ViewGroup) notice.findViewById(ResContainer.id.gr_img_gamenotife)).getChildAt(0);
		ImageView picture = (ImageView) box.getChildAt(0);
		assertTrue(AppHarness.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable, 15000));
		// 96 is the width asserted for the image the backend serves at that URL, so the bitmap
		// came from that download.
		assertEquals(96, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		box.getChildAt(1).performClick();
		// Closing finishes the notice at once, and the login dialog must then show within 30 s.
		assertTrue(notice.isFinishing());
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof YJLoginDialog && ShadowDialog.getLatestDialog().isShowing(), 30000));
	}

	/** Downloads that finish together each report their own length, not the last one fetched. */
	@Test
	public void eachDownloadReportsItsOwnLength() throws Exception {
		// Two different resources from the same local server, started one right after the other.
		String[] urls = {"http://127.0.0.1:" + stub.port() + "/download/a.apk", "http://127.0.0.1:" + stub.port() + "/img/b.png"};
		Map<String, Integer> lengths = new HashMap<>();
		for (String url : urls)
			YJDownUtil.down(RuntimeEnvironment.getApplication(), null, YJDownUtil.TYPE_JSON, url, (u, o, length, c) -> lengths.put(u, length));
		Thread.sleep(2000); // both fetches end before either callback runs
		// Both callbacks must arrive, each keyed by its own URL; the expected lengths below are
		// read from a fresh request to the server for each URL.
		assertTrue(AppHarness.waitFor(() -> lengths.size() == 2, 5000));
		for (String url : urls)
			assertEquals(url, new URL(url).openConnection().getContentLength(), (int) lengths.get(url));
	}
}
