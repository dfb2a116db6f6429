/*
 * Robolectric tests of the SDK's settings reader and of building a token from login JSON checked
 * against the stored session object. They also cover how YJSDK keeps or drops its token across
 * login results and logout.
 */
package com.selvora.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvora.game.sdk.verify.YJToken;
import com.selvora.sdk.net.model.LoginReturn;
import com.selvora.sdk.net.utilss.json.JsonUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YJSDKTest {

	/** The settings file, a key it lacks, a value that is no number, and a system property over the file. */
	@Test
	public void settingsReader() {
		// Values come from the settings carried by the test application, so YJ_PLUGIN and
		// TOUTIAO_DELAYED must be present there for these asserts to hold.
		YJSDKParams params = YJSDKParams.load(RuntimeEnvironment.getApplication());
		assertEquals("com.yj.sdk.control.SelvoraTouTiaoSDK", params.getString("YJ_PLUGIN"));
		assertTrue(params.getBoolean("TOUTIAO_DELAYED"));
		assertFalse(params.contains("NO_SUCH_KEY"));
		assertEquals("", params.getString("NO_SUCH_KEY"));
		assertEquals(0, params.getInt("NO_SUCH_KEY"));
		assertFalse(params.getBoolean("NO_SUCH_KEY"));
		assertEquals(0, params.getInt("DOMAIN"));
		// The system property wins over the file's value. Clearing it in finally stops it from
		// leaking into other tests in the same JVM.
		System.setProperty("TOUTIAO_INIT", "7");
		try {
			assertEquals(7, params.getInt("TOUTIAO_INIT"));
		} finally {
			System.clearProperty("TOUTIAO_INIT");
		}
	}

	/** The token is made from the login JSON and the session it names; only a verified one is kept, logout drops it. */
	@Test
	public void tokenFromLoginJson() throws Exception {
		// The first session is set through the mobile.status YJBaseInfo instance; later ones go
		// through the static field of the gamesdk.net.status class.
		com.selvora.mobile.status.YJBaseInfo.get().gSessionObj = session("s1", "123", "alice");
		YJToken token = YJSDK.makeToken(login("alice", "s1"));
		assertTrue(token.isSuc());
		assertEquals(123, token.getUserID());
		assertEquals("alice", token.getUsername());
		assertEquals("s1", token.getToken());
		assertEquals("alice", token.getSdkUserID());

		com.selvora.gamesdk.net.status.YJBaseInfo.gSessionObj = session("s2", "0", "bob");
		// The refused cases are a session id other than the stored one, a stored uid of "0", a
		// login without a sessionid, and text that is not JSON. Each gives an unsuccessful token
		// with the extension "5".
		for (String refused : new String[] {login("alice", "other"), login("bob", "s2"), "{\"openid\":\"alice\"}", "not json"}) {
			token = YJSDK.makeToken(refused);
			assertFalse(refused, token.isSuc());
			assertEquals("5", token.getExtension());
		}
		com.selvora.gamesdk.net.status.YJBaseInfo.gSessionObj = session("s2", "77", "bob");
		// The same login now passes because the stored uid is nonzero, and the uid is parsed to
		// 77.
		assertEquals(77, YJSDK.makeToken(login("bob", "s2")).getUserID());

		YJSDK sdk = YJSDK.getInstance();
		sdk.onLoginResult(login("alice", "s1"), null);
		// The second call's token is refused, so the token kept from the first call stays and
		// still has user id 123.
		sdk.onLoginResult("not json", null);
		assertEquals(123, sdk.getUToken().getUserID());
		sdk.onLogout();
		// Logout clears the kept token to null.
		assertNull(sdk.getUToken());
	}

	/**
	 * Builds a session LoginReturn from JSON through JsonUtility, with ret set to 1 and the other
	 * fields given as strings.
	 */
	private static LoginReturn session(String sessionid, String uid, String uname) throws Exception {
		return JsonUtility.createStrongObjectFromJSON(LoginReturn.class,
				"{\"ret\":1,\"sessionid\":\"" + sessionid + "\",\"uid\":\"" + uid + "\",\"uname\":\"" + uname + "\"}");
	}

	private static String login(String openid, String sessionid) {
		// Login JSON with the given openid and sessionid and fixed uuid, agent_id, site_id and
		// platflag values.
		return "{\"openid\":\"" + openid + "\",\"sessionid\":\"" + sessionid + "\",\"uuid\":\"d\",\"agent_id\":\"0\",\"site_id\":\"0\",\"platflag\":\"1\"}";
	}
}
