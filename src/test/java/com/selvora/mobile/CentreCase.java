package com.selvora.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selvora.mobile.activity.ControlCenterActivity;
import com.selvora.mobile.base.ResContainer;
import com.selvora.stub.BackendStub;
import com.selvora.testing.AppHarness;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Steps of the control-centre tests: log in, open a page of ControlCenterActivity, act on its views. */
public abstract class CentreCase {

	protected static BackendStub stub;
	protected Activity game;
	protected ControlCenterActivity centre;

	@BeforeClass
	public static void server() throws Exception {
		stub = AppHarness.stub();
	}

	@After
	public void close() {
		UiLogin.cleanup();
	}

	/** Logs in and opens the personal centre (YJAPI.enterPersonalCenter) on its home tab. */
	protected void openCentre(String uname, String pwd) throws Exception {
		game = UiLogin.login(stub, uname, pwd, null);
		YJAPI.getInstance().enterPersonalCenter(game, null);
		centre = UiLogin.centre(game);
		assertTrue(fragment(com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentHomePage.class));
	}

	protected boolean fragment(Class<?> type) {
		return AppHarness.waitFor(() -> {
			Fragment f = centre.getFragmentManager().findFragmentById(ResContainer.id.gr_personcenter_fragment);
			return type.isInstance(f) && f.isVisible();
		}, 10000);
	}

	/** Waits until the centre's content area shows an inner view of this type. */
	protected boolean shows(Class<?> type) {
		return AppHarness.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the manager swaps pages 10 ms later
			ViewGroup content = centre.findViewById(ResContainer.id.gr_content);
			return content != null && content.getChildCount() > 0 && type.isInstance(content.getChildAt(0));
		}, 5000);
	}

	protected void set(int id, String text) {
		((EditText) centre.findViewById(id)).setText(text);
	}

	protected void click(int id) {
		centre.findViewById(id).performClick();
	}

	protected static boolean toast(String text) {
		return AppHarness.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}
}
