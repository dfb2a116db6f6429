/*
 * Opens the personal centre and checks the account label and that the home tab is selected. It
 * then goes one page in and presses back twice: the first back returns to the centre page and
 * keeps the activity open, the second finishes the activity.
 */
package com.selvora.mobile.widget.view;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvora.mobile.CentreCase;
import com.selvora.mobile.base.ResContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2 and 14: YJAPI.enterPersonalCenter opens the home tab with the account; hardware back returns page by page. */
@RunWith(RobolectricTestRunner.class)
public class YJInnerPersonalCenterViewTest extends CentreCase {

	@Test
	public void opensOnHomeAndBackReturns() throws Exception {
		openCentre("pc0001", "pass01");
		assertEquals("pc0001", ((TextView) centre.findViewById(ResContainer.id.gr_current_account)).getText().toString());
		assertTrue(((RadioButton) centre.findViewById(ResContainer.id.gr_personcenter_homepage)).isChecked());
		click(ResContainer.id.gr_personal_center_changepwd_layout);
		assertTrue(shows(YJInnerChangePwdView.class));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown returns true because the centre handles back itself by returning one page.
		assertTrue(centre.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(shows(YJInnerPersonalCenterView.class));
		assertFalse(centre.isFinishing());
		// On the centre's first page, back has no page left to return to, so it finishes the
		// activity.
		centre.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(centre.isFinishing());
	}
}
