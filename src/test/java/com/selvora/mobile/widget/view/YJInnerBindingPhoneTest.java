/*
 * Binds a phone from the personal centre. It requests a code for a number, submits a wrong code,
 * then submits the code the stub recorded, and checks that the session flag and the centre row are
 * updated. The binding page's view ids are looked up by name through ResLoader.
 */
package com.selvora.mobile.widget.view;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.mobile.CentreCase;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.status.YJBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: bind a phone from the personal centre with the code the stand-in sent; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class YJInnerBindingPhoneTest extends CentreCase {

	@Test
	public void bindPhoneWithCode() throws Exception {
		openCentre("pc0003", "pass03");
		click(ResContainer.id.gr_personal_center_changebindphone_layout);
		assertTrue(shows(YJInnerBindingPhone.class));
		ResLoader r = ResLoader.get(centre);
		set(r.id("gr_bindingphone_phone_edit"), "13800000003");
		click(r.id("gr_bindingphone_phone_Btn"));
		assertTrue(toast("验证码已发送"));
		set(r.id("gr_bindingphone_code_edit"), "000000".equals(stub.lastCode("13800000003")) ? "111111" : "000000");
		click(r.id("gr_bindingphone_code_btn"));
		assertTrue(toast("验证码错误"));
		set(r.id("gr_bindingphone_code_edit"), stub.lastCode("13800000003"));
		click(r.id("gr_bindingphone_code_btn"));
		assertTrue(toast("绑定成功"));
		assertTrue(shows(YJInnerPersonalCenterView.class));
		// After a successful bind the session's bind flag reads "1".
		assertEquals("1", YJBaseInfo.get().gSessionObj.getBindPhone());
		assertEquals("已绑定", ((TextView) centre.findViewById(ResContainer.id.gr_personal_center_changebindphone_status)).getText().toString());
		// Once a phone is bound, the row is no longer clickable, so it cannot be bound a second
		// time.
		assertFalse(centre.findViewById(ResContainer.id.gr_personal_center_changebindphone_layout).isClickable());
	}
}
