/*
 * Calls PayService's platform-flag, order and charge-flag requests on background threads after
 * LoginServiceTest.start has brought MainActivity to its login dialog. Each callback's result goes
 * into an array that waitFor polls while pumping the main looper. The platform flag is checked
 * with the stub's plugin-game switch off and then on.
 */
package com.selvora.sdk.net.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.stub.BackendStub;
import com.selvora.testing.AppHarness;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Platform flag and order through PayService as YJConnectSDK calls it, after the program's start. */
@RunWith(RobolectricTestRunner.class)
public class PayServiceTest {

	private static BackendStub stub;

	@BeforeClass
	public static void server() throws Exception {
		stub = AppHarness.stub();
	}

	/**
	 * Returns the callback's flag and result joined by a colon; the flag carries back the "login"
	 * tag passed in, so a result of 1 reads "login:1".
	 */
	private static String loginFlag(Activity a) {
		final String[] got = new String[1];
		new Thread(() -> PayService.getInstance().getLoginPlatformFlag(YJBaseInfo.get().gAppId, "0",
				CommonFunctionUtils.getAgentId(a), CommonFunctionUtils.getSiteId(a), "YJSDK", "v1.0.0", "login",
				(flag, obj) -> got[0] = flag + ":" + obj)).start();
		assertTrue(AppHarness.waitFor(() -> got[0] != null, 15000));
		return got[0];
	}

	@Test
	public void getsThePlatformFlag() throws Exception {
		Activity a = LoginServiceTest.start();
		assertEquals("login:1", loginFlag(a));
		// Switching the app to a plugin game on the stub turns the flag to 0; the switch is set
		// back afterwards so other tests see the default.
		stub.setPluginGame(YJBaseInfo.get().gAppId, true);
		assertEquals("login:0", loginFlag(a));
		stub.setPluginGame(YJBaseInfo.get().gAppId, false);
	}

	@Test
	public void placesAnOrderAndGetsThePayWay() throws Exception {
		Activity a = LoginServiceTest.start();
		// The order's extension goes as a JSON string; its money "6" and ext "cp-1" are expected
		// back in the order data.
		String ext = new JSONObject().put("openid", "10001").put("uuid", "dev").put("userID", "10001").put("roleName", "勇者")
				.put("roleLevel", "3").put("serverID", "1").put("money", "6").put("ext", "cp-1").put("openkey", "").toString();
		final String[] got = new String[2];
		// Both requests run one after the other on one worker thread; each callback fills its own
		// slot, and the wait needs both.
		new Thread(() -> {
			YJBaseInfo info = YJBaseInfo.get();
			PayService.getInstance().getThirdOrderId(info.gAppId, info.gAppKey, info.gChannelId, ext, "v1.0.0", "order",
					(flag, obj) -> got[0] = (String) obj);
			PayService.getInstance().getChargePlatformFlag(info.gAppId, "0", "10001", CommonFunctionUtils.getAgentId(a),
					CommonFunctionUtils.getSiteId(a), "YJSDK", "v1.0.0", "1", "pay", (flag, obj) -> got[1] = (String) obj);
		}).start();
		assertTrue(AppHarness.waitFor(() -> got[0] != null && got[1] != null, 15000));

		JSONObject order = new JSONObject(got[0]);
		assertEquals("1", order.getString("ret"));
		// The order's data field is itself JSON text, so it is parsed a second time.
		JSONObject data = new JSONObject(order.getString("data"));
		assertTrue(data.getString("orderID").length() > 0);
		assertEquals("6", data.getString("paid_amount"));
		assertEquals("cp-1", data.getString("ext"));

		JSONObject pay = new JSONObject(got[1]);
		assertEquals("1", pay.getString("result"));
		assertEquals(0, pay.getJSONObject("payinfo").getInt("hide_alipay"));
	}
}
