/*
 * Fixed integer ids for the SDK's screens and string keys for passing payment, login and page
 * values. Every member is a public static final constant. The view ids fall into bands: 100s for
 * registration, 200 to 600 for the home, promotion, guide, call center and personal center
 * screens, 601 to 608 for the web, password, phone, email, profile and FCM pages, 1004 for the
 * login home, and 9000s for payment screens.
 */
package com.selvora.gamesdk.widget.view;

public class YJViewID {
	public static final int WEBVIEW_VIEW_ID = 601;
	public static final int REGISTER_VIEW_ID = 100;
	public static final int REGISTER_AGREEMENT_VIEW_ID = 101;
	public static final int CHANGE_PASSWORD_VIEW_ID = 602; 
	public static final int BINDING_PHONE_VIEW_ID = 603;
	public static final int FORGET_PASSWORD_VIEW_ID = 604;
	public static final int RESET_PASSWORD_VIEW_ID = 605;
	public static final int RESET_EMAIL_VIEW_ID = 606;
	public static final int RESET_PERSONDATA_VIEW_ID = 607;
	public static final int FCM_VIEW_ID = 608;
	public static final int APP_PROMOTION_VIEW_ID = 300;
	public static final int GAME_GUIDE_VIEW_ID = 400;
	public static final int GAME_CALL_CENTER_VIEW_ID = 500;
	public static final int PERSONAL_CENTER_VIEW_ID = 600;
	public static final int HOME_APP_BBS_SHOW_VIEW_ID = 200;
	
	/**
	 * Payment screen ids start at 9001, so they cannot collide with any non-payment id in this
	 * class, all of which are at most 1004.
	 */
	public static final int PAY_FOR_COIN_VIEW_ID = 9001;
	public static final int PAY_CHOICE_ALIPAY_VIEW_ID = 9002;
	public static final int PAY_CHOICE_UPMP_VIEW_ID = 9003;
	
	public static final int PAY_TYPE_MORE_VIEW_ID = 9055;
	public static final int PAY_PASS_VIEW_ID = 9070;
	/**
	 * This string key is declared among the payment view ids rather than with the KEY_ constants
	 * below; it is a key, not an id.
	 */
	public static final String PAY_PASS_TYPE = "pay_pass_type";
	public static final int PAY_CENTER_HELP_VIEW_ID = 9060;
	public static final String KEY_CARD_ID = "payCardId";
	public static final String KEY_CARD_PASSWORD = "payCardPassword";
	public static final String KEY_SERVER_ID = "payServerId";
	public static final String KEY_COIN_COUNT = "productCount";
	public static final String KEY_PAIDAMOUNT = "payPaidAmount";
	public static final String KEY_DISCOUNT = "payDiscount";
	public static final String KEY_DESCRIPTION = "payDescription";
	public static final String KEY_ACCCOUNT_LOGIN = "loginAccount";
	public static final String KEY_PASSWORD_LOGIN = "loginPassword";
	public static final String KEY_HOME_MENU_SHOW_URL = "home_bbs_url";
	public static final String KEY_SHOW_HELP_PAYTYPE = "showHelpByPayType";
	
	public static final String KEY_ORDER_SERIAL = "cooOrderSerial";
	
	public static final int LOGIN_HOME_VIEW_ID = 1004;
}
