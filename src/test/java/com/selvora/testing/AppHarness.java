package com.selvora.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.selvora.stub.BackendStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run: the back-end stand-in on this machine, the device (permissions, id) and the launcher.
 * The stand-in is started once per JVM and the SDK's domain settings point at it through system properties,
 * which must be set before the application is created (call {@link #stub()} from a @BeforeClass).
 */
public final class AppHarness {

	private static BackendStub stub;

	private AppHarness() {}

	public static synchronized BackendStub stub() throws Exception {
		if (stub == null) {
			stub = BackendStub.start(0);
			String domain = "http://127.0.0.1:" + stub.port();
			for (String key : new String[] {"DOMAIN", "DOMAINS", "DOMAIN_MSDK", "DOMAIN_TJ"}) {
				System.setProperty(key, domain);
			}
		}
		return stub;
	}

	/** Grants what the manifest asks for and gives the phone an id, as a device does. */
	public static void device() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	/** Starts the manifest's launcher activity. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		waitFor(() -> false, 600); // a person opens the app again later than YJAPI.login's 500 ms double-tap guard
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Runs the main looper while the SDK's worker threads and the stand-in answer, until cond holds. */
	public static boolean waitFor(BooleanSupplier cond, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Draws a window's view into a PNG (needs @GraphicsMode(NATIVE)). */
	public static void savePng(View view, File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Waits until the latest dialog shows and is of this class. */
	public static Dialog dialog(String cls) {
		assertTrue(cls, AppHarness.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && d.getClass().getName().equals(cls);
		}, 15000));
		return ShadowDialog.getLatestDialog();
	}

	/** The showing login dialog (either SDK's) that this activity opened, or null. */
	public static Dialog loginDialog(Activity a) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && d.getClass().getSimpleName().equals("YJLoginDialog")
				&& ((ContextWrapper) d.getContext()).getBaseContext() == a ? d : null;
	}

	/** The SDKs' login dialogs are singletons bound to the activity that first showed them: close what a test left showing (@After). */
	public static void closeDialogs() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			d.dismiss();
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T view(Dialog dialog, String id) {
		View root = dialog.getWindow().getDecorView();
		T v = (T) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
		assertNotNull(id, v);
		return v;
	}
}
