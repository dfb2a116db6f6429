package com.selvora.game.sdk.connect;

import static com.selvora.testing.AppHarness.dialog;
import static com.selvora.testing.AppHarness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Fragment;
import android.widget.EditText;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJSDK;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.verify.YJToken;
import com.selvora.mobile.YJAPI;
import com.selvora.mobile19.MainActivity;
import com.selvora.stub.BackendStub;
import com.selvora.testing.AppHarness;
import com.ss.android.common.applog.TeaAgent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 2, the channel path: the stand-in answers "0", so YJConnectSDK hands over to the plug-in named in the settings,
 * which runs on the older SDK (com.selvora.gamesdk).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPathTest {
	private static final String PLUGIN = "com.yj.sdk.control.SelvoraTouTiaoSDK";
	private static BackendStub stub;

	@BeforeClass
	public static void server() throws Exception {
		stub = AppHarness.stub();
	}

	@Test
	public void channelPath() throws Exception {
		stub.setPluginGame("1027", true);
		AppHarness.device();
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a phone's screen: no field takes focus by itself
		MainActivity activity = AppHarness.<MainActivity>launch().get();

		// init: the plug-in starts, the game hears init 0 and 33 and opens the older SDK's login
		Dialog login = dialog("com.selvora.gamesdk.dialog.YJLoginDialog");
		assertEquals(PLUGIN, YJSDK.getInstance().getPlugin().getClass().getName());
		assertTrue(logged("init success"));
		assertTrue(logged("init userPlugin success"));

		// login with the account the dialog made (a registration), the game gets the token
		EditText account = view(login, "gaore_account_login_account");
		assertTrue(AppHarness.waitFor(() -> account.getText().length() > 0, 15000));
		String uname = account.getText().toString();
		view(login, "gaore_account_login_log").performClick();
		assertTrue(AppHarness.waitFor(() -> YJSDK.getInstance().getUToken() != null, 15000));
		YJToken token = YJSDK.getInstance().getUToken();
		assertTrue(token.getUserID() != 0);
		assertEquals(uname, token.getUsername());
		assertTrue(logged("get token success,  tokenInfo : " + token));

		// role data reaches grUpData (the server) and starts the delayed analytics with the register event
		YJUserExtraData role = new YJUserExtraData();
		role.setDataType(3);
		role.setServerID("1");
		role.setServerName("一区");
		role.setRoleID("r1");
		role.setRoleName("勇者");
		role.setRoleLevel("5");
		role.setMoneyNum("0");
		YJAPI.getInstance().submitExtendData(activity, role);
		assertTrue(AppHarness.waitFor(() -> stub.roleData("" + token.getUserID()) != null, 15000));
		assertTrue(AppHarness.waitFor(() -> TeaAgent.EVENTS.contains("register method=演示平台 success=true"), 15000));

		// pay goes through the plug-in to the older SDK's pay; the bank-card stand-in ends it unpaid
		YJPayParams pay = new YJPayParams();
		pay.setPrice(6);
		pay.setProductName("元宝");
		pay.setRoleName("勇者");
		pay.setRoleLevel(5);
		pay.setServerId("1");
		pay.setExtension("e1");
		YJAPI.getInstance().pay(activity, pay);
		Dialog payDialog = dialog("com.selvora.gamesdk.dialog.YJPayDialog");
		view(payDialog, "gaore_pay_gaore_layout_upmp").performClick();
		assertTrue(AppHarness.waitFor(() -> TeaAgent.EVENTS.contains("purchase count=1 success=false amount=6"), 15000));

		// logout reaches the plug-in, which drops the token and tells the game
		YJAPI.getInstance().logout(activity);
		AppHarness.waitFor(() -> logged("logout success"), 5000);
		assertNull(YJSDK.getInstance().getUToken());
		assertTrue(logged("logout success"));

		// exit reaches the plug-in's exit dialog
		YJAPI.getInstance().exit(activity);
		assertTrue(AppHarness.waitFor(() -> activity.getFragmentManager().findFragmentByTag("退出确认") != null, 5000));
		Fragment exit = activity.getFragmentManager().findFragmentByTag("退出确认");
		Object listener = ReflectionHelpers.getField(exit, "mListener");
		assertTrue(listener.getClass().getName().startsWith(PLUGIN + "$"));
	}

	private static boolean logged(String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("h5game")) {
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}
}
