package com.selvora.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.app.Dialog;
import android.widget.EditText;

import com.selvora.mobile.activity.ControlCenterActivity;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.stub.BackendStub;
import com.selvora.testing.AppHarness;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Test steps shared by the screen tests: start the program and log in through the login dialog as a person does. */
public final class UiLogin {

	private UiLogin() {}

	/** Launches MainActivity, logs in uname/pwd (added to the stand-in) and returns the game activity once logged in. */
	public static Activity login(BackendStub stub, String uname, String pwd, String phone) throws Exception {
		stub.addAccount(uname, pwd, phone);
		AppHarness.device();
		Activity activity = AppHarness.launch().get();
		type(uname, pwd);
		return activity;
	}

	/** Logs in through the login dialog that is showing or about to show. */
	public static void type(String uname, String pwd) {
		if (!AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof YJLoginDialog && ShadowDialog.getLatestDialog().isShowing(), 60000)) {
			throw new AssertionError("no login dialog");
		}
		Object before = YJBaseInfo.get().gSessionObj;
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(ResContainer.id.gr_account_login_account)).setText(uname);
		((EditText) d.findViewById(ResContainer.id.gr_account_login_password)).setText(pwd);
		d.findViewById(ResContainer.id.gr_account_login_log).performClick();
		if (!AppHarness.waitFor(() -> YJBaseInfo.get().gSessionObj != null && YJBaseInfo.get().gSessionObj != before && !d.isShowing(), 20000)) {
			throw new AssertionError("not logged in");
		}
		AppHarness.waitFor(() -> false, 600); // a person plays longer than YJAPI.login's 500 ms double-tap guard
	}

	/** The float ball and the singleton pages outlive a test's looper: close them while the test still runs (@After). */
	public static void cleanup() {
		com.selvora.mobile.floatView.YJFloatView.getInstance().onDestroyFloatView();
		for (ActivityController<?> c : centres) {
			c.pause().stop().destroy();
		}
		centres.clear();
	}

	private static final List<ActivityController<?>> centres = new ArrayList<>();

	/** Changes the application's manifest meta-data for this run (the SDK reads it through the package manager). */
	public static void meta(String key, Object value) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Bundle data = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		if (value instanceof Integer) data.putInt(key, (Integer) value); else data.putString(key, (String) value);
	}

	/** Builds the ControlCenterActivity that {@code from} started, as the system would. */
	public static ControlCenterActivity centre(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !ControlCenterActivity.class.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("no control centre started: " + intent);
		}
		ActivityController<ControlCenterActivity> c = Robolectric.buildActivity(ControlCenterActivity.class, intent).setup();
		centres.add(c);
		return c.get();
	}

	/** Waits until the gift-code pop-up shows a code (after a claim, or for a claimed gift). */
	public static PopupWindow codePopup() {
		assertTrue(AppHarness.waitFor(() -> {
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p.isShowing() && p.getContentView().findViewById(ResContainer.id.gr_relat_giftcode).getVisibility() == View.VISIBLE;
		}, 10000));
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
