/*
 * Exercises the account requests against the stub once MainActivity has shown its login dialog:
 * password login, registration, device key and history accounts. Login results are read as
 * Messages posted to a main-looper handler, as the login dialog reads them. Registration and
 * history results arrive through GrRequestCallback. The last test needs no activity and checks how
 * BaseService turns HTTP states into exceptions.
 */
package com.selvora.sdk.net.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvora.mobile.YJLoginControl;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.HttpCallResult;
import com.selvora.sdk.net.context.ApplicationContext;
import com.selvora.sdk.net.exception.NetworkException;
import com.selvora.sdk.net.exception.TimeoutException;
import com.selvora.sdk.net.model.EncryptType;
import com.selvora.sdk.net.model.LoginInfo;
import com.selvora.sdk.net.model.LoginReturn;
import com.selvora.sdk.net.model.RegisterModel;
import com.selvora.sdk.net.utilss.MD5;
import com.selvora.stub.BackendStub;
import com.selvora.testing.AppHarness;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

/** Account jobs through LoginService/SystemService as YJLoginControl and YJControlCenter call them, after the program's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {

	/**
	 * Shared by all tests, so accounts one test adds remain on the stub for the rest.
	 */
	private static BackendStub stub;

	@BeforeClass
	public static void server() throws Exception {
		stub = AppHarness.stub();
	}

	/** MainActivity up to the login dialog: platform flag, device key and history accounts are fetched on the way. */
	static Activity start() throws Exception {
		AppHarness.device();
		Activity activity = AppHarness.launch().get();
		// Matches only by simple class name, not by owning activity as AppHarness.loginDialog
		// does.
		assertTrue("login dialog", AppHarness.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && d.getClass().getSimpleName().equals("YJLoginDialog");
		}, 30000));
		return activity;
	}

	/** YJLoginControl's login thread, its result read the way the login dialog's handler reads it. */
	private static Message login(Activity activity, String account, String password) {
		// A one-element array lets the anonymous handler hand the result back to this method.
		final Message[] got = new Message[1];
		// Replaces the static handler the login thread posts to. Message.obtain copies the message
		// because the looper recycles the original once handleMessage returns.
		YJLoginControl.setmHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got[0] = Message.obtain(msg);
			}
		});
		YJLoginControl.getInstance().startLoginThread(activity, account, password, true);
		assertTrue(AppHarness.waitFor(() -> got[0] != null, 15000));
		return got[0];
	}

	@Test
	public void logsInWithPasswordAndRefusesAWrongOne() throws Exception {
		stub.addAccount("alice01", "secret1", null);
		Activity activity = start();

		Message wrong = login(activity, "alice01", "secret2");
		// The refused password comes back as -98 with the server's text in a LoginReturn, while
		// the correct one below gives -95.
		assertEquals(-98, wrong.what);
		assertEquals("密码错误", ((LoginReturn) wrong.obj).getMsg());

		Message ok = login(activity, "alice01", "secret1");
		assertEquals(-95, ok.what);
		// A successful login leaves its session in YJBaseInfo's shared state, read here.
		LoginReturn session = YJBaseInfo.get().gSessionObj;
		assertEquals("alice01", session.getUname());
		assertTrue(session.getSessionid().length() > 0);
		assertEquals("0", session.getBindPhone());

		// A password holding & and + checks that the request encodes them; sent raw, these
		// characters would split or alter the form value the stub reads.
		stub.addAccount("erin05", "abc&def+1", null);
		assertEquals(-95, login(activity, "erin05", "abc&def+1").what);
	}

	@Test
	public void registersAnAccountThatCanLogIn() throws Exception {
		Activity activity = start();
		final Object[] got = new Object[1];
		GrRequestCallback cb = (flag, obj) -> got[0] = obj;
		// Run off the main thread while waitFor pumps the main looper, so a result posted there
		// can arrive.
		new Thread(() -> YJLoginControl.getInstance().startRegister(activity, "bob_02", "secret1", "reg", cb)).start();
		assertTrue(AppHarness.waitFor(() -> got[0] != null, 15000));
		assertEquals(1, ((RegisterModel) got[0]).getRet());

		// Logs in through LoginService directly, without the login thread, to show the new account
		// was stored with this password; ret 1 marks success.
		LoginReturn back = new LoginService().login("bob_02", "secret1", EncryptType.no, YJBaseInfo.get().gAppId,
				CommonFunctionUtils.getAgentId(activity), CommonFunctionUtils.getSiteId(activity), "v1.0.0");
		assertEquals(1, back.getRet());

		got[0] = null;
		new Thread(() -> YJLoginControl.getInstance().startRegister(activity, "dave_04", "pass&word+1", "reg", cb)).start();
		assertTrue(AppHarness.waitFor(() -> got[0] != null, 15000));
		assertEquals(1, ((RegisterModel) got[0]).getRet());
		assertEquals(-95, login(activity, "dave_04", "pass&word+1").what);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void fetchesDeviceKeyAndHistoryAccounts() throws Exception {
		stub.addAccount("carol03", "secret1", null);
		Activity activity = start();
		String appid = YJBaseInfo.get().gAppId;
		// Fetches the device key for this app id and builds the shared context's private key from
		// it.
		ApplicationContext.shareContext().constructPrivateKey(new SystemService().getPrivateKey(appid));
		assertNotNull(ApplicationContext.shareContext().privateKey);
		assertEquals(1, new LoginService().login("carol03", "secret1", EncryptType.no, appid,
				CommonFunctionUtils.getAgentId(activity), CommonFunctionUtils.getSiteId(activity), "v1.0.0").getRet());

		HashMap<String, String> query = new HashMap<>();
		query.put("server_id", "1");
		query.put("appid", appid);
		query.put("agent_id", CommonFunctionUtils.getAgentId(activity));
		query.put("placeid", CommonFunctionUtils.getSiteId(activity));
		final Object[] got = new Object[1];
		// Unlike login, getHistoryAccount takes the callback itself. The test expects carol03,
		// logged in just above, as the first entry.
		new LoginService().getHistoryAccount(appid, query, "0", "login", (flag, obj) -> got[0] = obj);
		assertTrue(AppHarness.waitFor(() -> got[0] != null, 15000));
		LoginInfo last = ((List<LoginInfo>) got[0]).get(0);
		assertEquals("carol03", last.getU());
		// The history holds the password as an MD5 hex digest; lower-casing makes the comparison
		// ignore the stored case.
		assertEquals(MD5.getMD5String("secret1"), last.getP().toLowerCase());
	}

	@Test
	public void turnsTimeoutAndServerErrorIntoExceptions() throws Exception {
		BaseService service = new BaseService();
		assertThrows(TimeoutException.class, service, 408);
		assertThrows(NetworkException.class, service, 500);
		HttpCallResult ok = new HttpCallResult();
		// State 200 must pass without throwing; any exception would fail the test.
		ok.state = 200;
		service.transformsException(ok);
	}

	/**
	 * A local helper, not JUnit's: it compares the exact class, so a subclass of the expected
	 * exception fails.
	 */
	private static void assertThrows(Class<?> type, BaseService service, int state) {
		HttpCallResult r = new HttpCallResult();
		r.state = state;
		try {
			service.transformsException(r);
			// fail throws an AssertionError, which is not an Exception, so it escapes the catch
			// below and fails the test.
			fail("no exception for " + state);
		} catch (Exception e) {
			assertEquals(type, e.getClass());
		}
	}
}
