/*
 * Submits real-name details from the personal centre twice: a 17-character id is refused on the
 * client with a toast, then an 18-character id is accepted and the centre row shows the verified
 * status.
 */
package com.selvora.mobile.widget.view;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.selvora.mobile.CentreCase;
import com.selvora.mobile.base.ResContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5: real-name registration from the personal centre; an id that is not 18 characters is refused. */
@RunWith(RobolectricTestRunner.class)
public class YJInnerFcmViewTest extends CentreCase {

	@Test
	public void realNameRegistration() throws Exception {
		openCentre("pc0004", "pass04");
		click(ResContainer.id.gr_personal_center_fcm_layout);
		assertTrue(shows(YJInnerFcmView.class));
		set(ResContainer.id.gr_realname_edit, "张三");
		set(ResContainer.id.gr_idCard, "11010119900307001");
		click(ResContainer.id.gr_fcm_confirm_btn);
		// The length check is local, so the latest toast is read at once without waiting.
		assertEquals("请输入18位身份证号码", ShadowToast.getTextOfLatestToast());
		set(ResContainer.id.gr_idCard, "110101199003070011");
		click(ResContainer.id.gr_fcm_confirm_btn);
		// A successful submit returns to the personal centre page, where the row's status is then
		// read.
		assertTrue(shows(YJInnerPersonalCenterView.class));
		assertEquals("已认证", ((TextView) centre.findViewById(ResContainer.id.gr_personal_center_fcm_status)).getText().toString());
	}
}
