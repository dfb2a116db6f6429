/*
 * Parses JSON text into the SDK's model beans through JsonUtility, with the bean type found by
 * ReflectionUtils.discoverType. The tests check that values are set by matching keys, converted
 * between numbers and strings to suit each field, and that list fields are filled with beans of
 * their element type. Text that is not an object must be rejected.
 */
package com.selvora.sdk.net.utilss.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.selvora.sdk.net.model.CoinInfo;
import com.selvora.sdk.net.model.GiftCodeJBean;
import com.selvora.sdk.net.model.GiftFragmentJBean;
import com.selvora.sdk.net.model.HistoryLoginResult;
import com.selvora.sdk.net.model.LoginReturn;
import com.selvora.sdk.net.utilss.reflection.ReflectionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilityTest {

	private static <T> T parse(Class<T> type, String json) throws Exception {
		// Every test goes through this helper, so the type discovery runs on each parse.
		return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(type), json);
	}

	@Test
	public void fillsBeanFieldsByKeyCoercingNumbersAndStrings() throws Exception {
		// The string "1" fills the int ret as 1, and "extra" has no field so it is skipped. Fields
		// absent from the JSON keep their defaults, null for fcm and 0 for battery.
		LoginReturn login = parse(LoginReturn.class, "{\"ret\":\"1\",\"error\":0,\"sessionid\":\"s1\",\"uname\":\"amy\",\"bindPhone\":\"1\",\"extra\":5}");
		assertEquals(1, login.getRet());
		assertEquals("s1", login.getSessionid());
		assertEquals("1", login.getBindPhone());
		assertNull(login.getFcm());
		assertEquals(0, login.getBattery());
		// The reverse direction: numeric 1 fills a String field as "1", as exchange_rate 10
		// becomes "10".
		assertEquals("1", parse(GiftCodeJBean.class, "{\"ret\":1,\"code\":\"X9\"}").getRet());
		assertEquals("10", parse(CoinInfo.class, "{\"ret\":1,\"exchange_rate\":10}").getExchange_rate());
	}

	@Test
	public void fillsListFieldsWithBeansOfTheElementType() throws Exception {
		HistoryLoginResult history = parse(HistoryLoginResult.class, "{\"data\":[{\"u\":\"amy\",\"p\":\"h1\"},{\"u\":\"bob\",\"p\":\"h2\"}]}");
		assertEquals(2, history.getData().size());
		assertEquals("bob", history.getData().get(1).getU());
		assertEquals("h1", history.getData().get(0).getP());
		GiftFragmentJBean.GiftDatas gift = parse(GiftFragmentJBean.class,
				"{\"data\":[{\"hd\":\"101\",\"num\":0,\"had\":\"1\"}]}").getData().get(0);
		// Conversion holds inside list elements too: num 0 becomes "0" and had "1" becomes 1.
		assertEquals("0", gift.getNum());
		assertEquals(1, gift.getHad());
	}

	@Test
	public void rejectsABodyThatIsNotJson() {
		try {
			// "0" is a bare number, not an object; any exception passes the test.
			parse(LoginReturn.class, "0");
			fail("no exception");
		} catch (Exception expected) {
		}
	}
}
