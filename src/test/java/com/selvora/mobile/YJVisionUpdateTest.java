/*
 * Exercises the version check that runs at launch, with the backend told which update state to
 * report. In the in-app state, accepting the dialog starts YJVersionUpdateService, which the test
 * runs by hand. That service's finished-download notification carries the file path, and an
 * install intent with a content URI is then started. In the forced state, accepting opens the
 * given download URL through a browser intent and finishes the activity, and no login dialog
 * follows.
 */
package com.selvora.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.service.YJVersionUpdateService;
import com.selvora.stub.BackendStub;
import com.selvora.testing.AppHarness;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipFile;

/** Job 8 from the program's start: the version check before login offers an in-app update that downloads and asks to install. */
@RunWith(RobolectricTestRunner.class)
public class YJVisionUpdateTest {
	private static BackendStub stub;

	@BeforeClass
	public static void server() throws Exception {
		stub = AppHarness.stub();
	}

	@Test
	public void updateNowDownloadsAndNotifies() throws Exception {
		// 2 is the state whose "update now" downloads in the app (3 opens the browser and closes the game)
		stub.setUpdate(2, null);
		AppHarness.device();
		Activity a = AppHarness.launch().get();
		assertTrue(AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 30000));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Checking the message first makes the test fail on a dialog from the wrong update state
		// before any button is clicked.
		assertEquals("发现新版本，正在后台下载", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric only records started services, so the intent is taken here and the service
		// is run by hand below.
		assertTrue(AppHarness.waitFor(() -> shadowOf(app).peekNextStartedService() != null, 5000));
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(YJVersionUpdateService.class.getName(), start.getComponent().getClassName());
		// The service is created and then started with no flags and start id 1.
		Robolectric.buildService(YJVersionUpdateService.class, start).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The download counts as finished once some posted notification's content intent carries
		// the finish flag.
		assertTrue(AppHarness.waitFor(() -> done(nm) != null, 30000));
		File apk = new File(done(nm).getStringExtra("nd2appFilePath"));
		try (ZipFile zip = new ZipFile(apk)) {
			// The downloaded file must open as a zip containing assets/version.txt, so a truncated
			// or wrong file fails here.
			assertTrue(zip.getEntry("assets/version.txt") != null);
		}
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("content", install.getData().getScheme()); // Android 7 and later refuse a file:// apk
		try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
			// Reading through the content URI must give exactly as many bytes as the file holds.
			assertEquals(apk.length(), in.readAllBytes().length);
		}
		// login goes on after the download started
		assertTrue(AppHarness.waitFor(() -> YJLoginTest.showing(YJLoginDialog.class) != null, 30000));
	}

	/** The intent of the finished-download notification, or null. */
	private static Intent done(NotificationManager nm) {
		// Notifications without a content intent are skipped, and the first intent with the flag
		// set is returned.
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			Intent i = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
			if (i != null && i.getBooleanExtra("nd2downfinishFlag", false)) return i;
		}
		return null;
	}

	@Test
	public void forcedUpdateOpensBrowserAndStopsLogin() throws Exception {
		stub.setUpdate(3, "http://127.0.0.1:" + stub.port() + "/download/full.apk");
		AppHarness.device();
		Activity a = AppHarness.launch().get();
		assertTrue(AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 30000));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The forced update finishes the launching activity within 5 s of the click.
		assertTrue(AppHarness.waitFor(() -> a.isFinishing(), 5000));
		Intent browser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1:" + stub.port() + "/download/full.apk", browser.getDataString());
		// The condition never holds, so this waits 2 s, giving a login dialog time to appear if
		// one had been scheduled.
		AppHarness.waitFor(() -> false, 2000);
		assertTrue(YJLoginTest.showing(YJLoginDialog.class) == null);
	}
}
