/*
 * Tests the dialogs of the float ball menu and the message and gift lists of the personal centre
 * against the backend stub. The helpers poll with AppHarness.waitFor until a menu, a dialog
 * fragment, a page fragment or a list is ready and then return it, so each test chains them from
 * the ball down to one row before clicking. Float menu pages live in a dialog's child fragment
 * manager, and centre pages live in the activity's own manager.
 */
package com.selvora.mobile.widget.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvora.mobile.CentreCase;
import com.selvora.mobile.UiLogin;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.dialog.YJKeFuDialog;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.mobile.personcenter.fragment.YJGiftFragmentDetail;
import com.selvora.mobile.personcenter.fragment.YJMsgFragmentDetail;
import com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentGift;
import com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentMSG;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.sdk.net.model.GiftFragmentJBean;
import com.selvora.sdk.net.model.MsgFragmentJBean;
import com.selvora.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5 (from the login tip), 6, 7 and 8: the float menu's dialogs after a login (GAORE_VERSION_TAG 1), and the centre's lists. */
@RunWith(RobolectricTestRunner.class)
public class YJPersonCenterDialogsTest extends CentreCase {

	/** Taps the float ball, then an item of its menu. */
	private static void menu(int item) {
		AppHarness.waitFor(() -> false, 400); // the menu stays closed for 0.3 s after it was dismissed
		YJFloatView.getInstance().getContentView().findViewById(ResContainer.id.img_floatwindows).performClick();
		// The menu is the latest popup window the application has shown, so this lookup must come
		// right after the ball is tapped.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	private static DialogFragment dialog(Activity a, String tag) {
		assertTrue(tag, AppHarness.waitFor(() -> {
			Fragment f = a.getFragmentManager().findFragmentByTag(tag);
			// getDialog() is null before the dialog is created and after it is dismissed, so the
			// check needs both the fragment and a dialog that is showing.
			return f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing();
		}, 10000));
		return (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
	}

	/** Waits until the dialog's page area shows a fragment of this type. */
	private static <T extends Fragment> T page(DialogFragment d, Class<T> type) {
		assertTrue(type.getSimpleName(), AppHarness.waitFor(() -> {
			Fragment f = d.getChildFragmentManager().findFragmentById(ResContainer.id.gr_personcenter_fragment);
			// The page must be resumed and have its view, because callers read its views straight
			// away.
			return type.isInstance(f) && f.isResumed() && f.getView() != null;
		}, 10000));
		return type.cast(d.getChildFragmentManager().findFragmentById(ResContainer.id.gr_personcenter_fragment));
	}

	private static ListView list(Fragment f, int id) {
		ListView list = f.getView().findViewById(id);
		// Rows come from a request, so the list is ready only once its adapter holds at least one
		// item.
		assertTrue(AppHarness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
		return list;
	}

	private static View row(ListView list, int position) {
		// getView with a null convertView inflates a new row that is not attached to the list; it
		// is used to find row views and as the view for performItemClick.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void realNameFromLoginTip() throws Exception {
		// Real-name checking is switched on only for this login. The finally block switches it off
		// even if the login fails, so other tests log in without the tip.
		stub.setRealNameCheck(true);
		try {
			game = UiLogin.login(stub, "fcm0001", "pass01", null);
		} finally {
			stub.setRealNameCheck(false);
		}
		// Confirming the tip opens the real-name dialog tagged fcmDialog.
		dialog(game, "GrTipDialog").getDialog().findViewById(ResContainer.id.gr_tip_dialogfragment_confirm_btn).performClick();
		DialogFragment fcm = dialog(game, "fcmDialog");
		((TextView) fcm.getDialog().findViewById(ResContainer.id.gr_realname_edit)).setText("张三");
		((TextView) fcm.getDialog().findViewById(ResContainer.id.gr_idCard)).setText("110101199003070011");
		fcm.getDialog().findViewById(ResContainer.id.gr_fcm_confirm_btn).performClick();
		// Success needs both the session flag "1" and the dialog gone, that is, getDialog() back
		// to null.
		assertTrue(AppHarness.waitFor(() -> "1".equals(YJBaseInfo.get().gSessionObj.getFcm()) && fcm.getDialog() == null, 10000));
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no spinner left
	}

	@Test
	public void messagesOpenAndMarkRead() throws Exception {
		game = UiLogin.login(stub, "msg0001", "pass01", null);
		menu(ResContainer.id.gr_rbtn_float_msg_left);
		DialogFragment d = dialog(game, "GrMsgDialog");
		ListView list = list(page(d, YJPersonCenterFrgmentMSG.class), ResContainer.id.gr_listview_fragment_msg);
		int rows = list.getAdapter().getCount();
		// The first message starts unread (0); the test opens it and waits for the value to become
		// 1.
		MsgFragmentJBean.Datas first = (MsgFragmentJBean.Datas) list.getAdapter().getItem(0);
		assertEquals(0, first.getRead());
		// Position 0 and id 0 select the first message.
		list.performItemClick(row(list, 0), 0, 0);
		YJMsgFragmentDetail detail = page(d, YJMsgFragmentDetail.class);
		// The detail page renders the content as HTML data, so the data passed to
		// loadDataWithBaseURL is read, not a loaded URL.
		assertEquals(first.getContent(), shadowOf((WebView) detail.getView().findViewById(ResContainer.id.gr_tv_msg_content_detail)).getLastLoadDataWithBaseURL().data);
		// old is an effectively final copy for the lambda, because list is reassigned further
		// down.
		ListView old = list;
		// the read report reloads the list; back shows it without repeated rows and with the message read
		assertTrue(AppHarness.waitFor(() -> ((MsgFragmentJBean.Datas) old.getAdapter().getItem(0)).getRead() == 1, 10000));
		// Back on the detail page puts the list page back into the dialog's page area.
		detail.getView().findViewById(ResContainer.id.gr_tv_msg_back_detail).performClick();
		list = list(page(d, YJPersonCenterFrgmentMSG.class), ResContainer.id.gr_listview_fragment_msg);
		assertEquals(rows, list.getAdapter().getCount());
		// The same id at position 0 shows that the reload kept the order of the messages.
		assertEquals(first.getId(), ((MsgFragmentJBean.Datas) list.getAdapter().getItem(0)).getId());
		assertEquals(1, ((MsgFragmentJBean.Datas) list.getAdapter().getItem(0)).getRead());
	}

	/** YJAPI.enterPersonalCenter with the same meta-data: the centre's lists open their rows in the centre. */
	@Test
	public void messageAndGiftOpenInPersonalCentre() throws Exception {
		openCentre("msg0002", "pass02");
		click(ResContainer.id.gr_personcenter_msg);
		assertTrue(fragment(YJPersonCenterFrgmentMSG.class));
		// Unlike the float dialogs, the centre holds its pages in the activity's own fragment
		// manager.
		Fragment msgs = centre.getFragmentManager().findFragmentById(ResContainer.id.gr_personcenter_fragment);
		ListView list = list(msgs, ResContainer.id.gr_listview_fragment_msg);
		// Position 1 opens the second message, so the stub must list at least two messages for
		// this account.
		list.performItemClick(row(list, 1), 1, 1);
		assertTrue(fragment(YJMsgFragmentDetail.class));
		click(ResContainer.id.gr_personcenter_gift);
		assertTrue(fragment(YJPersonCenterFrgmentGift.class));
		Fragment gifts = centre.getFragmentManager().findFragmentById(ResContainer.id.gr_personcenter_fragment);
		gifts.getView().findViewById(ResContainer.id.gr_rbtn_gift_allgift).performClick(); // the page keeps the tab chosen last
		list = list(gifts, ResContainer.id.gr_listview_fragment_gift);
		list.performItemClick(row(list, 0), 0, 0);
		assertTrue(fragment(YJGiftFragmentDetail.class));
	}

	@Test
	public void giftClaimShowsCodeThenDetail() throws Exception {
		game = UiLogin.login(stub, "gift0001", "pass01", null);
		menu(ResContainer.id.gr_rbtn_float_gift_left);
		DialogFragment d = dialog(game, "GrGiftDialog");
		ListView list = list(page(d, YJPersonCenterFrgmentGift.class), ResContainer.id.gr_listview_fragment_gift);
		GiftFragmentJBean.GiftDatas gift = (GiftFragmentJBean.GiftDatas) list.getAdapter().getItem(0);
		// The claim button is read from the inflated row; the label 领取 marks a gift that has not
		// been claimed yet.
		TextView claim = row(list, 0).findViewById(ResContainer.id.gr_btn_getgift);
		assertEquals("领取", claim.getText().toString());
		claim.performClick();
		assertTrue(AppHarness.waitFor(() -> d.getDialog() == null, 5000)); // the claim closes the gift dialog
		PopupWindow pop = UiLogin.codePopup();
		// The claimed code is kept so it can be compared with the clipboard and with what the
		// detail page shows later.
		String code = ((TextView) pop.getContentView().findViewById(ResContainer.id.gr_tv_giftcode)).getText().toString();
		// A claimed code is 12 characters long.
		assertEquals(12, code.length());
		pop.getContentView().findViewById(ResContainer.id.gr_getgiftcode_copy).performClick();
		// Copy puts the code on the system clipboard and closes the popup.
		ClipboardManager clip = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertFalse(pop.isShowing());

		// Reopening the gift menu relies on menu's 0.4 s wait, because the menu was dismissed just
		// before.
		menu(ResContainer.id.gr_rbtn_float_gift_left);
		DialogFragment d2 = dialog(game, "GrGiftDialog");
		YJPersonCenterFrgmentGift gifts = page(d2, YJPersonCenterFrgmentGift.class);
		// The already-claimed tab reloads the list, which must become visible with exactly one
		// row, the gift claimed above.
		gifts.getView().findViewById(ResContainer.id.gr_rbtn_gift_alreadygift).performClick();
		list = gifts.getView().findViewById(ResContainer.id.gr_listview_fragment_gift);
		// claimed is an effectively final copy for the lambda, like old in the message test.
		ListView claimed = list;
		assertTrue(AppHarness.waitFor(() -> claimed.getVisibility() == View.VISIBLE && claimed.getAdapter().getCount() == 1, 10000));
		TextView look = row(list, 0).findViewById(ResContainer.id.gr_btn_getgift);
		// A claimed gift shows 查看 on the same button instead of the claim label.
		assertEquals("查看", look.getText().toString());
		look.performClick();
		YJGiftFragmentDetail detail = page(d2, YJGiftFragmentDetail.class);
		assertEquals(gift.getName(), ((TextView) detail.getView().findViewById(ResContainer.id.gr_tv_gift_name_detail)).getText().toString());
		detail.getView().findViewById(ResContainer.id.gr_btn_lookforgamecode).performClick();
		// Asking for the code from the detail page shows the same code that was claimed.
		assertEquals(code, ((TextView) UiLogin.codePopup().getContentView().findViewById(ResContainer.id.gr_tv_giftcode)).getText().toString());
	}

	@Test
	public void serviceHotlineAndOnlinePage() throws Exception {
		game = UiLogin.login(stub, "kf0001", "pass01", null);
		// The service address is saved to preferences after login, and the online page must later
		// load exactly that URL.
		assertTrue(AppHarness.waitFor(() -> !ImageUtils.getStringKeyForValue(game, "gaore_kfaddress_url").isEmpty(), 10000));
		menu(ResContainer.id.gr_rbtn_float_suggest_left);
		assertTrue(ShadowDialog.getLatestDialog() instanceof YJKeFuDialog);
		YJKeFuDialog kefu = (YJKeFuDialog) ShadowDialog.getLatestDialog();
		kefu.findViewById(ResContainer.id.gr_kefu_phone_layout_dialog).performClick();
		// The hotline row uses ACTION_DIAL, which only opens the dialer with the number filled in.
		Intent dial = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		kefu.findViewById(ResContainer.id.gr_kefu_online_layout_dialog).performClick();
		DialogFragment online = dialog(game, "GrOnlineServiceDialog");
		WebView web = online.getDialog().findViewById(ResContainer.id.gr_webview_online_service);
		assertEquals(ImageUtils.getStringKeyForValue(game, "gaore_kfaddress_url"), shadowOf(web).getLastLoadedUrl());
	}
}
