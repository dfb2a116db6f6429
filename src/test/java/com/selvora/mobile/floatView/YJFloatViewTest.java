/*
 * Checks the floating ball shown after login and its left-side menu. Each test logs in through
 * UiLogin, and the After hook closes the ball again. The menu helper waits out the menu's reopen
 * delay, clicks the ball and then one item. By default the items open tagged dialog fragments or
 * the service dialog. With GAORE_VERSION_TAG set to 0 they open ControlCenterActivity on the
 * matching tab and fragment instead.
 */
package com.selvora.mobile.floatView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentDownLoad;
import com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentGift;
import com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentHomePage;
import com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentMSG;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.selvora.mobile.UiLogin;
import com.selvora.mobile.activity.ControlCenterActivity;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.dialog.YJKeFuDialog;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.stub.BackendStub;
import com.selvora.testing.AppHarness;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the float ball after login, its drag and dock, and the menu items in dialog and centre-panel mode. */
@RunWith(RobolectricTestRunner.class)
public class YJFloatViewTest {

	private static BackendStub stub;

	@BeforeClass
	public static void server() throws Exception {
		stub = AppHarness.stub();
	}

	@After
	public void closeBall() {
		// The ball comes from a getInstance singleton, so it is closed after each test before the
		// next login shows it again.
		UiLogin.cleanup();
	}

	private static View ball() {
		// Looked up through the current instance's content view on every call.
		return YJFloatView.getInstance().getContentView().findViewById(ResContainer.id.img_floatwindows);
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// The event's down time and event time are both now, with no meta state.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Taps the ball, then the item of the (left) menu that opens. */
	private static void menu(int itemId) {
		AppHarness.waitFor(() -> false, 400); // the menu stays closed for 0.3 s after it was dismissed
		ball().performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu instanceof YJMenuLeft && menu.isShowing());
		menu.getContentView().findViewById(itemId).performClick();
		// Picking an item must dismiss the menu as well as act on it.
		assertFalse(menu.isShowing());
	}

	private static void dialogShows(Activity a, String tag) {
		// Gives the fragment transaction 100 ms to run before the fragment is looked up by its
		// tag.
		AppHarness.waitFor(() -> false, 100);
		DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
		assertTrue(tag, f != null && f.getDialog().isShowing());
		// Dismissing it leaves the activity free for the next item's dialog.
		f.dismiss();
	}

	@Test
	public void menuOpensDialogs() throws Exception {
		Activity a = UiLogin.login(stub, "ball02", "pass02", null);
		menu(ResContainer.id.gr_rbtn_float_homepage_left);
		dialogShows(a, "GrHomeDialog");
		menu(ResContainer.id.gr_rbtn_float_msg_left);
		dialogShows(a, "GrMsgDialog");
		// Keeps the list's manager from the first message dialog so it can be compared after the
		// reopened dialog is closed early.
		FragmentManager listManager = YJPersonCenterFrgmentMSG.getInstance().getmManager();
		menu(ResContainer.id.gr_rbtn_float_msg_left); // closed before the messages come: the list keeps its manager
		// The first run of pending transactions makes the dialog exist before it is dismissed; the
		// second completes the dismissal before the 1 s wait for a late message load.
		a.getFragmentManager().executePendingTransactions();
		((DialogFragment) a.getFragmentManager().findFragmentByTag("GrMsgDialog")).dismiss();
		a.getFragmentManager().executePendingTransactions();
		AppHarness.waitFor(() -> false, 1000);
		// The same manager object must still be in place after that wait.
		assertSame(listManager, YJPersonCenterFrgmentMSG.getInstance().getmManager());
		menu(ResContainer.id.gr_rbtn_float_gift_left);
		dialogShows(a, "GrGiftDialog");
		menu(ResContainer.id.gr_rbtn_float_suggest_left);
		// The suggest item opens a plain dialog rather than a tagged fragment, so it is checked as
		// the latest dialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof YJKeFuDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void menuOpensCentreTabs() throws Exception {
		Activity a = UiLogin.login(stub, "ball03", "pass03", null);
		// With GAORE_VERSION_TAG at 0, the menu opens the centre activity instead of dialogs.
		UiLogin.meta("GAORE_VERSION_TAG", 0);
		int[] items = {ResContainer.id.gr_rbtn_float_homepage_left, ResContainer.id.gr_rbtn_float_msg_left,
				ResContainer.id.gr_rbtn_float_gift_left, ResContainer.id.gr_rbtn_float_suggest_left};
		int[] tabs = {ResContainer.id.gr_personcenter_homepage, ResContainer.id.gr_personcenter_msg,
				ResContainer.id.gr_personcenter_gift, ResContainer.id.gr_personcenter_bbs};
		Class<?>[] pages = {YJPersonCenterFrgmentHomePage.class, YJPersonCenterFrgmentMSG.class, YJPersonCenterFrgmentGift.class,
				YJPersonCenterFrgmentDownLoad.class};
		// The items, tabs and pages arrays line up by index; for example, the fourth item,
		// suggest, must check the bbs tab and show the download page.
		for (int i = 0; i < 4; i++) {
			menu(items[i]);
			ControlCenterActivity c = UiLogin.centre(a);
			Class<?> page = pages[i];
			assertTrue(page.getSimpleName(), AppHarness.waitFor(() -> {
				Fragment f = c.getFragmentManager().findFragmentById(ResContainer.id.gr_personcenter_fragment);
				return f != null && f.getClass() == page && f.isVisible();
			}, 10000));
			assertTrue(((RadioButton) c.findViewById(tabs[i])).isChecked());
			// The centre is finished so the next pass gets a fresh one from UiLogin.centre.
			c.finish();
		}
	}

	@Test
	public void ballShowsDragsAndDocks() throws Exception {
		UiLogin.login(stub, "ball01", "pass01", null);
		assertTrue(AppHarness.waitFor(() -> YJFloatView.getInstance().isShowing(), 5000));
		View ball = ball();
		touch(ball, MotionEvent.ACTION_DOWN, 10, 100);
		touch(ball, MotionEvent.ACTION_MOVE, 400, 150);
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getRootView().getLayoutParams();
		// The finger moves from x=10 to x=400, a 390 px shift, and the window's x follows it
		// exactly from its start at 0.
		assertEquals(390, lp.x);
		touch(ball, MotionEvent.ACTION_UP, 400, 150);
		AppHarness.waitFor(() -> false, 200);
		assertEquals(0, lp.x); // released: back to the edge
		// The position is stored as x|y: x is 0 after docking, and y is 50 from the finger's move
		// from 100 to 150.
		assertEquals("0|50", ImageUtils.getStringKeyForValue(ball.getContext(), "gaore_float_position"));
		// Some time after docking, the background switches to the left-edge drawable; the wait
		// allows up to 6 s.
		assertTrue(AppHarness.waitFor(() -> shadowOf(ball.getBackground()).getCreatedFromResId() == ResContainer.drawable.yj_toolbar_normalbtn_left, 6000));
	}
}
