package com.selvora.gamesdk;

import static com.selvora.testing.AppHarness.dialog;
import static com.selvora.testing.AppHarness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.selvora.game.sdk.YJSDK;
import com.selvora.gamesdk.net.service.BaseService;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.stub.BackendStub;
import com.selvora.sdk.net.utilss.MD5;
import com.selvora.testing.AppHarness;
import com.ss.android.common.applog.TeaAgent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The older SDK's jobs, reached from MainActivity on the plug-in path (the stand-in answers platform flag "0"). */
@RunWith(RobolectricTestRunner.class)
public class YJPlatformTest {
	static BackendStub stub;

	@BeforeClass
	public static void server() throws Exception {
		stub = AppHarness.stub();
		stub.setPluginGame("1027", true);
	}

	/** The SDK's singletons outlive a test: let its worker threads answer, then leave no one logged in. */
	@After
	public void quiet() {
		AppHarness.waitFor(() -> false, 1500);
		com.selvora.gamesdk.floatView.YJFloatView.getInstance().onDestroyFloatView();
		AppHarness.closeDialogs();
		ReflectionHelpers.setField(YJSDK.getInstance(), "uToken", null);
		YJBaseInfo.gSessionObj = null;
		com.selvora.mobile.status.YJBaseInfo.get().gSessionObj = null;
	}

	/** Job 1: the plug-in's grInitSDK loads the domain and fetches the customer-service contacts. */
	@Test
	public void initThroughPlugin() throws Exception {
		Activity a = start();
		assertEquals(System.getProperty("DOMAIN"), YJDomainUtil.getInstance().domainInfo.getString("DOMAIN"));
		assertTrue(BaseService.BASE_PAY_CALLBACK_URL.startsWith(System.getProperty("DOMAIN")));
		assertTrue(AppHarness.waitFor(() -> "4000000000".equals(ImageUtils.getStringKeyForValue(a, "gaore_kfaddress_phonenum")), 15000));
	}

	/** Jobs 2 and 7: a wrong password shows the server's message, the right one gives the game its token; logout from the
	 *  home page (grLogout) sends the game back to login, where the dialog now shows the device's account. */
	@Test
	public void loginLogoutAndHistory() throws Exception {
		stub.addAccount("olduser1", "pass111", null);
		Activity a = start();
		Dialog login = login("olduser1", "wrong11");
		assertTrue(AppHarness.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
		assertTrue(login.isShowing());
		login(login, "olduser1", "pass111");
		assertTrue(AppHarness.waitFor(() -> YJSDK.getInstance().getUToken() != null, 15000));
		assertEquals("olduser1", YJSDK.getInstance().getUToken().getUsername());
		assertEquals(MD5.getMD5String("pass111"), ImageUtils.getStringKeyForValue(a, "gaore_password")); // kept only as its hash
		assertTrue(AppHarness.waitFor(() -> com.selvora.gamesdk.floatView.YJFloatView.getInstance().isShowing(), 15000));
		menu("mRbtnHomepage");
		assertTrue(AppHarness.waitFor(() -> a.getFragmentManager().findFragmentByTag("GrHomeDialog") != null, 5000));
		view(((android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("GrHomeDialog")).getDialog(), "gaore_logout_account").performClick();
		assertTrue(AppHarness.waitFor(() -> YJSDK.getInstance().getUToken() == null, 15000));
		Dialog again = dialog("com.selvora.gamesdk.dialog.YJLoginDialog");
		assertTrue(again != login);
		assertEquals("olduser1", ((EditText) view(again, "gaore_account_login_account")).getText().toString());
	}

	/** Job 3: register from the login dialog; the new account logs in, and (delayed settings) activation and registration are
	 *  recorded once the role reaches the levels that the plug-in fetched from the server at its start. */
	@Test
	public void registerFromLoginDialog() throws Exception {
		stub.setLevelLimit(1, 3, 6); // the settings say 1 and 1
		Activity a;
		try {
			a = start();
		} finally {
			stub.setLevelLimit(0, 0, 0);
		}
		view(dialog("com.selvora.gamesdk.dialog.YJLoginDialog"), "gaore_account_login_reg").performClick();
		Dialog reg = dialog("com.selvora.gamesdk.dialog.YJRegisterDialog");
		((EditText) view(reg, "gaore_account_register_account_dialog")).setText("newuser8");
		((EditText) view(reg, "gaore_account_register_password_dialog")).setText("newpw88");
		TeaAgent.EVENTS.clear();
		view(reg, "gaore_account_register_log_dialog").performClick();
		assertTrue(AppHarness.waitFor(() -> YJSDK.getInstance().getUToken() != null, 15000));
		assertEquals("newuser8", YJSDK.getInstance().getUToken().getUsername());
		com.selvora.game.sdk.YJUserExtraData role = role();
		role.setRoleLevel("2");
		com.selvora.mobile.YJAPI.getInstance().submitExtendData(a, role);
		AppHarness.waitFor(() -> false, 500);
		assertTrue(TeaAgent.EVENTS.toString(), !TeaAgent.EVENTS.toString().contains("register") && !TeaAgent.EVENTS.toString().contains("init "));
		role.setRoleLevel("6");
		com.selvora.mobile.YJAPI.getInstance().submitExtendData(a, role);
		assertTrue(AppHarness.waitFor(() -> TeaAgent.EVENTS.contains("register method=演示平台 success=true"), 15000));
		assertTrue(TeaAgent.EVENTS.toString(), TeaAgent.EVENTS.toString().contains("init appName=selvora"));
	}

	/** Job 4: forgot password (code to the phone, then the new password), and the new password logs in. */
	@Test
	public void forgotPassword() throws Exception {
		stub.addAccount("forget01", "oldpw11", "13800000001");
		start();
		Dialog login = dialog("com.selvora.gamesdk.dialog.YJLoginDialog");
		view(login, "gaore_login_forget_password").performClick();
		Dialog forget = dialog("com.selvora.gamesdk.dialog.YJForgetPwdDialog");
		((EditText) view(forget, "gaore_forgetpwd_account_dialog")).setText("forget01");
		((EditText) view(forget, "gaore_forgetpwd_phone_dialog")).setText("13800000001");
		view(forget, "gaore_getcode_forgetpwd_dialog").performClick();
		assertTrue(AppHarness.waitFor(() -> stub.lastCode("13800000001") != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 15000));
		((EditText) view(forget, "gaore_code_forgetpwd_dialog")).setText(stub.lastCode("13800000001"));
		view(forget, "gaore_account_forgetpwd_log_dialog").performClick();
		Dialog set = dialog("com.selvora.gamesdk.dialog.YJSetPwdDialog");
		((EditText) view(set, "gaore_setpwd_account_dialog")).setText("newpw22");
		((EditText) view(set, "gaore_setpwd_password_dialog")).setText("newpw22");
		view(set, "gaore_setpwd_log_dialog").performClick();
		assertTrue(AppHarness.waitFor(() -> !forget.isShowing() && !set.isShowing(), 15000));
		assertEquals(MD5.getMD5String("newpw22"), ImageUtils.getStringKeyForValue(login.getContext(), "gaore_password"));
		login(login, "forget01", "newpw22");
		assertTrue(AppHarness.waitFor(() -> YJSDK.getInstance().getUToken() != null, 15000));
		assertEquals("forget01", YJSDK.getInstance().getUToken().getUsername());
	}

	/** Job 6: after login the float ball shows; its menu opens home (with the account), gift (a claimed code is shown, copied
	 *  and then listed as claimed) and customer service. */
	@Test
	public void floatBallMenu() throws Exception {
		Activity a = loggedIn("floatu01", "floatp1");
		assertTrue(AppHarness.waitFor(() -> com.selvora.gamesdk.floatView.YJFloatView.getInstance().isShowing(), 15000));
		menu("mRbtnHomepage");
		assertTrue(AppHarness.waitFor(() -> a.getFragmentManager().findFragmentByTag("GrHomeDialog") != null, 5000));
		android.app.DialogFragment home = (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("GrHomeDialog");
		assertEquals("floatu01", ((android.widget.TextView) view(home.getDialog(), "gaore_current_account")).getText().toString());
		home.dismiss();
		android.widget.ListView gifts = gifts(a);
		gifts.getAdapter().getView(0, null, gifts).findViewById(ResContainer.id.gr_btn_getgift).performClick();
		View pop = com.selvora.mobile.UiLogin.codePopup().getContentView();
		String code = ((android.widget.TextView) pop.findViewById(ResContainer.id.gr_tv_giftcode)).getText().toString();
		assertEquals(12, code.length());
		pop.findViewById(ResContainer.id.gr_getgiftcode_copy).performClick();
		assertEquals(code, ((android.content.ClipboardManager) a.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
		android.widget.ListView again = gifts(a);
		((View) again.getParent()).findViewById(ResContainer.id.gr_rbtn_gift_alreadygift).performClick();
		assertTrue(AppHarness.waitFor(() -> again.getAdapter().getCount() == 1, 10000));
		((android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("GrGiftDialog")).dismiss();
		menu("mRbtnService");
		Dialog kefu = dialog("com.selvora.gamesdk.dialog.YJKeFuDialog");
		view(kefu, "gaore_kefu_phone_layout_dialog").performClick();
		assertEquals(android.content.Intent.ACTION_DIAL, shadowOf(a.getApplication()).getNextStartedActivity().getAction());
	}

	/** Job 8: the public calls that answer from state, before and after login. */
	@Test
	public void stateQueries() throws Exception {
		YJPlatform p = YJPlatform.sharedInstance();
		assertEquals("1.6.4", p.getVersion());
		assertEquals(1, p.compareVersion("1.6.4", "1.5.0"));
		assertEquals(-1, p.compareVersion("1.6.4", "1.6.10"));
		assertEquals(0, p.compareVersion("1.6", "1.6.0"));
		Activity a = loggedIn("stateu01", "statep1");
		assertEquals("stateu01", p.grGetAccount(a));
		assertEquals("stateu01", p.grGetAccountName(a));
		assertTrue(p.grIsLogined(a));
		assertEquals(YJBaseInfo.gSessionObj.getSessionid(), p.grGetSessionId(a));
		assertEquals("" + YJSDK.getInstance().getUToken().getUserID(), p.grGetUid());
		p.setAutoLogin(a, true);
		assertTrue(p.grIsAutoLogin(a));
	}

	/** Job 9: grRegister and grEnterAppBBS open their centre pages, grCheckVersion the update prompt. */
	@Test
	public void pagesOpen() throws Exception {
		Activity a = loggedIn("pageu001", "pagep01");
		YJPlatform.sharedInstance().grRegister(a);
		assertEquals(100, centre(a));
		YJPlatform.sharedInstance().grEnterAppBBS(a);
		assertEquals(200, centre(a));
		stub.setUpdate(1, "http://127.0.0.1/new.apk");
		YJPlatform.sharedInstance().grCheckVersion(a, null);
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 15000));
		stub.setUpdate(0, null);
	}

	/** Job 9, page 100: an account registered on the register page (grRegister) is logged in. */
	@Test
	public void registerPage() throws Exception {
		Activity a = start();
		YJPlatform.sharedInstance().grRegister(a);
		Activity page = org.robolectric.Robolectric.buildActivity(com.selvora.gamesdk.activity.ControlCenterActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		((EditText) page.findViewById(com.selvora.gamesdk.base.Gaore_R.id.gaore_account_register_account)).setText("pageuser9");
		((EditText) page.findViewById(com.selvora.gamesdk.base.Gaore_R.id.gaore_account_register_password)).setText("pagepw99");
		page.findViewById(com.selvora.gamesdk.base.Gaore_R.id.gaore_register_button).performClick();
		assertTrue(AppHarness.waitFor(() -> YJSDK.getInstance().getUToken() != null, 15000));
		assertEquals("pageuser9", YJSDK.getInstance().getUToken().getUsername());
	}

	// ---- helpers: a person at the phone ----

	/** Opens the gift dialog from the float menu and waits for the gift list. */
	static android.widget.ListView gifts(Activity a) {
		menu("mRbtnGift");
		android.widget.ListView[] list = new android.widget.ListView[1];
		assertTrue(AppHarness.waitFor(() -> {
			android.app.DialogFragment d = (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("GrGiftDialog");
			android.app.Fragment f = d == null ? null : d.getChildFragmentManager().findFragmentById(com.selvora.gamesdk.base.Gaore_R.id.gaore_personcenter_fragment);
			list[0] = f != null && f.isResumed() ? f.getView().findViewById(ResContainer.id.gr_listview_fragment_gift) : null;
			return list[0] != null && list[0].getCount() > 0;
		}, 10000));
		return list[0];
	}

	static Activity loggedIn(String uname, String pwd) throws Exception {
		stub.addAccount(uname, pwd, null);
		Activity a = start();
		login(uname, pwd);
		assertTrue(AppHarness.waitFor(() -> YJSDK.getInstance().getUToken() != null && uname.equals(YJSDK.getInstance().getUToken().getUsername()), 15000));
		return a;
	}

	static com.selvora.game.sdk.YJUserExtraData role() {
		com.selvora.game.sdk.YJUserExtraData role = new com.selvora.game.sdk.YJUserExtraData();
		role.setDataType(3);
		role.setServerID("1");
		role.setServerName("一区");
		role.setRoleID("r1");
		role.setRoleName("勇者");
		role.setRoleLevel("5");
		role.setMoneyNum("0");
		return role;
	}

	/** Taps the float ball, then the menu entry (a field of the left menu). */
	static void menu(String entry) {
		View ball = ReflectionHelpers.getField(com.selvora.gamesdk.floatView.YJFloatView.getInstance(), "mFloatView");
		ball.performClick();
		Object click = ReflectionHelpers.getField(com.selvora.gamesdk.floatView.YJFloatView.getInstance(), "mFloatViewOnClick");
		Object left = ReflectionHelpers.getField(click, "mViewLeft");
		((View) ReflectionHelpers.getField(left, entry)).performClick();
	}

	/** The centre page tag of the ControlCenterActivity that was started. */
	static int centre(Activity a) {
		android.content.Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull(i);
		assertEquals(com.selvora.gamesdk.activity.ControlCenterActivity.class.getName(), i.getComponent().getClassName());
		org.robolectric.Robolectric.buildActivity(com.selvora.gamesdk.activity.ControlCenterActivity.class, i).setup();
		return i.getIntExtra("intent_view", -1);
	}

	static Activity start() throws Exception {
		AppHarness.device();
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a phone's screen: no field takes focus by itself
		Activity a = AppHarness.launch().get();
		dialog("com.selvora.gamesdk.dialog.YJLoginDialog");
		return a;
	}

	/** Types account and password into the login dialog (after it filled itself) and presses login. */
	static Dialog login(String uname, String pwd) {
		return login(dialog("com.selvora.gamesdk.dialog.YJLoginDialog"), uname, pwd);
	}

	static Dialog login(Dialog d, String uname, String pwd) {
		EditText account = view(d, "gaore_account_login_account");
		assertTrue(AppHarness.waitFor(() -> account.getText().length() > 0, 15000));
		account.setText(uname);
		((EditText) view(d, "gaore_account_login_password")).setText(pwd);
		view(d, "gaore_account_login_log").performClick();
		return d;
	}
}
