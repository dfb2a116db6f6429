/*
 * Drives the logged-in program through its public API with Robolectric, then checks what reaches
 * the game callback, the web view URL, the stored preferences and the backend. Each test starts
 * from YJPayTest.startLoggedIn, which adds an account to the shared backend and logs it in. Tests
 * that read the game's callbacks first call YJPayTest.spyGame. Waits poll through
 * AppHarness.waitFor, and a condition that is always false turns that call into a plain pause.
 */
package com.selvora.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.KeyEvent;

import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.dialogfragment.YJExitDiglogFragment;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.stub.BackendStub;
import com.selvora.testing.AppHarness;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Jobs 6, 7, 10 and 12 from the program's start: exit, logout, role data, the answers from state. */
@RunWith(RobolectricTestRunner.class)
public class YJAPITest {
	/**
	 * Shared backend, fetched once for the class; roleDataReachesServer reads back from it what
	 * the SDK posted for a uid.
	 */
	private static BackendStub stub;

	@BeforeClass
	public static void server() throws Exception {
		stub = AppHarness.stub();
	}

	@Test
	public void exitWithBackKey() throws Exception {
		Activity a = YJPayTest.startLoggedIn("exiter01");
		List<String> game = YJPayTest.spyGame();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The condition never holds, so this only gives the back key's handling 200 ms before the
		// fragment is looked up by its tag.
		AppHarness.waitFor(() -> false, 200);
		DialogFragment exit = (DialogFragment) a.getFragmentManager().findFragmentByTag("退出确认");
		assertTrue(exit instanceof YJExitDiglogFragment && exit.getDialog().isShowing());
		exit.getDialog().findViewById(a.getResources().getIdentifier("gr_exit_sure", "id", a.getPackageName())).performClick();
		// The spy records onExit but does not forward it, so the JVM keeps running and the list
		// holds exactly that one entry.
		assertEquals(List.of("onExit"), game);
		assertFalse(YJAPI.getInstance().isLogged(a));
	}

	@Test
	public void logoutShowsBackgroundAndLogin() throws Exception {
		Activity a = YJPayTest.startLoggedIn("leaver01");
		List<String> game = YJPayTest.spyGame();
		YJAPI.getInstance().logout(a);
		// Logout reports to the game through onLogoutResult with -81, and the cleared state is
		// checked only after that arrives.
		assertTrue(AppHarness.waitFor(() -> game.contains("onLogoutResult:-81"), 15000));
		assertEquals("file:///android_asset/background.html", YJLoginTest.gameUrl(a));
		assertFalse(YJAPI.getInstance().isLogged(a));
		assertNull(YJAPI.getInstance().getSessionId(a));
		// After logout the login dialog comes back, and the same account logs in again with the
		// password startLoggedIn gave it.
		YJLoginTest.login(YJLoginTest.await(YJLoginDialog.class), "leaver01", "secret00");
		assertTrue(AppHarness.waitFor(() -> YJLoginTest.inGame(a), 15000));
	}

	@Test
	public void roleDataReachesServer() throws Exception {
		Activity a = YJPayTest.startLoggedIn("roler001");
		YJUserExtraData data = new YJUserExtraData();
		data.setDataType(3);
		data.setServerID("7");
		data.setServerName("七区");
		data.setRoleID("r77");
		data.setRoleName("剑客");
		data.setRoleLevel("12");
		data.setMoneyNum("300");
		YJAPI.getInstance().submitExtendData(a, data);
		String uid = YJAPI.getInstance().getUid();
		assertTrue(AppHarness.waitFor(() -> stub.roleData(uid) != null, 15000));
		Map<String, String> sent = stub.roleData(uid);
		assertEquals("剑客", sent.get("roleName"));
		assertEquals("12", sent.get("roleLevel"));
		assertEquals("7", sent.get("serverID"));
		data.setRoleName("剑&客+1");
		YJAPI.getInstance().submitExtendData(a, data);
		// The second submit uses a name containing & and +, and the server must store it exactly
		// as given.
		assertTrue(AppHarness.waitFor(() -> "剑&客+1".equals(stub.roleData(uid).get("roleName")), 15000));
		// Clearing the stored phone number means the wait below can only pass once
		// setGamePlayerInfo has written it again.
		ImageUtils.setSharePreferences(a, "gaore_kfaddress_phonenum", "");
		YJAPI.getInstance().setGamePlayerInfo(a, "r77", "剑客", "七区");
		assertTrue(AppHarness.waitFor(() -> "4000000000".equals(ImageUtils.getStringKeyForValue(a, "gaore_kfaddress_phonenum")), 15000));
	}

	@Test
	public void answersFromState() throws Exception {
		YJAPI api = YJAPI.getInstance();
		Activity a = YJPayTest.startLoggedIn("asker001");
		assertTrue(api.isLogged(a));
		assertEquals("asker001", api.getAccountName(a));
		assertEquals("asker001", api.getAccount(a));
		// The & after each value makes the check match the whole uid and session id, not just a
		// prefix of a longer value.
		assertTrue(YJLoginTest.gameUrl(a).contains("uid=" + api.getUid() + "&"));
		assertTrue(YJLoginTest.gameUrl(a).contains("&sessionid=" + api.getSessionId(a) + "&"));
		assertEquals("0_0", api.getAgentId(a));
		assertEquals("67", api.getPlatformType(a));
		assertEquals("1.6.4", api.getVersion());
	}
}
