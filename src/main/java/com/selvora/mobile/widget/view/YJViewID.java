/*
 * Shared integer view IDs and string key names for the SDK's screens. The IDs fall in bands: 100
 * to 101 for registration, 200 to 500 for single screens, 600 to 608 for the personal-center
 * group, 1004 for the login home, and 9001 to 9070 for payment. The string constants name values
 * such as login credentials, coin count, server and card data, and the order serial.
 */
package com.selvora.mobile.widget.view;

public class YJViewID {

    public static final int HOME_APP_BBS_SHOW_VIEW_ID = 200;

    public static final int APP_PROMOTION_VIEW_ID = 300;

    public static final int GAME_GUIDE_VIEW_ID = 400;

    public static final int GAME_CALL_CENTER_VIEW_ID = 500;

    public static final int PERSONAL_CENTER_VIEW_ID = 600;

    /**
     * 601 to 608 continue the block opened by 600. Every ID in this class is distinct, so a new
     * one needs an unused value; for example, 9004 is free between 9003 and 9050.
     */
    public static final int WEBVIEW_VIEW_ID = 601;

    public static final int CHANGE_PASSWORD_VIEW_ID = 602;

    public static final int BINDING_PHONE_VIEW_ID = 603;

    public static final int FORGET_PASSWORD_VIEW_ID = 604;

    public static final int RESET_PASSWORD_VIEW_ID = 605;

    public static final int RESET_EMAIL_VIEW_ID = 606;
    public static final int RESET_PERSONDATA_VIEW_ID = 607;

    public static final int FCM_VIEW_ID = 608;

    /**
     * The payment IDs are declared out of numeric order (9001, 9050, 9002, 9003, 9070), so each
     * one is identified by its value, not by where it is declared.
     */
    public static final int PAY_FOR_COIN_VIEW_ID = 9001;
    public static final int PAY_CHOICE_CARD_VIEW_ID = 9050;

    public static final int PAY_CHOICE_ALIPAY_VIEW_ID = 9002;
    public static final int PAY_CHOICE_UPMP_VIEW_ID = 9003;

    public static final int PAY_PASS_VIEW_ID = 9070;

    public static final String KEY_HOME_MENU_SHOW_URL = "home_bbs_url";

    public static final String PAY_PASS_TYPE = "pay_pass_type";

    public static final String KEY_ACCCOUNT_LOGIN = "loginAccount";
    public static final String KEY_PASSWORD_LOGIN = "loginPassword";

    public static final String KEY_COIN_COUNT = "productCount";
    public static final String KEY_SERVER_ID = "payServerId";
    public static final String KEY_CARD_ID = "payCardId";
    public static final String KEY_CARD_PASSWORD = "payCardPassword";
    public static final String KEY_DESCRIPTION = "payDescription";

    public static final String KEY_SHOW_HELP_PAYTYPE = "showHelpByPayType";

    /**
     * The registration IDs start at 100, below every other ID here. LOGIN_HOME_VIEW_ID is 1004,
     * which is outside that band.
     */
    public static final int REGISTER_VIEW_ID = 100;
    /**
     * 手机号码注册
     */
    public static final int REGISTER_PHONE_VIEW_ID = 101;
    public static final int LOGIN_HOME_VIEW_ID = 1004;

    public static final String KEY_ORDER_SERIAL = "cooOrderSerial";

}
