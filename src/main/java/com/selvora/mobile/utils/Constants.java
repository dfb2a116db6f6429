/*
 * Gathers integer message codes for UI handlers and fragments, plus string keys and channel names
 * used across the SDK. The codes are bare ints, so a code means something only to the handler or
 * switch that receives it. The strings are plain keys, and H5Activity uses GAORE_LOGIN as a
 * boolean preference key.
 */
package com.selvora.mobile.utils;

public class Constants {
    /**
     * Most handler codes fall between 10000 and 10026, and the fragment ids further down fill
     * 10009 to 10012 in the same range. A value is therefore unique only within the switch that
     * reads it.
     */
    public static final int HANDLER_ATTACHTOVIEW = 10001;// 绑定
    public static final int HANDLER_RUNONBACKGROUND = 10002;// 转入后台
    public static final int HANDLER_ATTACHLEAVEVIEW = 10018;//解绑
    public static final int HANDLER_RUNONFOREGROUND = 10017;//转入前台
    public static final int HANDLER_POPSHOW_RIGHT = 10003;//显示右侧弹窗
    public static final int HANDLER_PERSONCENTER = 10004;//个人中心
    public static final int HANDLER_MSG = 10005;//消息中心
    public static final int HANDLER_MSGUPDATA = 10006;//消息中心
    public static final int HANDLER_MSGUPDATAREFRESH = 10015;//修改消息中心图标
    public static final int HANDLER_GIFT = 10007;//礼包中心
    public static final int HANDLER_DOWNLOAD = 10008;//游戏下载
    public static final int HANDLER_FLOATPOSITION = 10000;    //浮动精灵移动的位置
    /**
     * This is the only negative code, the mirror of HANDLER_FLOATPOSITION (10000), so it cannot
     * collide with the positive codes.
     */
    public static final int HANDLER_ERROR = -10000;
    /**
     * This shares the value 10013 with HANDLER_GIFTPOP. A message built from either one arrives
     * with the same what code, and one switch cannot list both as case labels.
     */
    public static final int HANDLER_POSITION_LEFT = 10013;//浮动精灵向左移动
    public static final int HANDLER_AFTERGETGIFTREFRESH = 10016;//领取礼包后刷新
    public static final int HANDLER_GIFTPOP = 10013;//礼包中心按钮弹窗
    /**
     * This value has six digits (100023). It is a different number from HANDLER_FLOAT_MOVE
     * (10023), so the two are never confused.
     */
    public static final int HANDLER_POPSHOW_LEFT = 100023;//左侧显示弹窗
    public static final int HANDLER_AFTERGITGIFT = 10014;//申请礼包后回调
    /**
     * This code also has six digits (100071), so it lies outside the five-digit 100xx range used
     * by its neighbours.
     */
    public static final int HANDLER_GIFT_CLOSE=100071;//礼包关闭
    public static final int HANDLER_BIND_PHONE = 10019;//绑定手机
    public static final int HANDLER_POP_SHOW= 10020;//首充pop显示
    public static final int HANDLER_FLOAT_SMALL= 10021;//浮点自动缩小
    public static final int HANDLER_POSITION_RIGHT= 10022;//浮动精灵向右显示
    public static final int HANDLER_FLOAT_MOVE= 10023;//浮动精灵移动
    public static final int HANDLER_POPDISMISS = 10024;//首充pop消失
    public static final int HANDLER_POP_HINT = 10025;//首充pop闪烁
    public static final int HANDLER_POP_AUTO_HINT = 10026;
    /**
     * This is the same number as HANDLER_POP_SHOW (10020), so a receiver cannot tell the two
     * messages apart by code alone.
     */
    public static final int HANDLER_PROVE_FCM= 10020;//实名认证

    /**
     * The string constants from here on are stored keys, paths and channel names. Code that
     * compares them depends on their exact spelling and case.
     */
    public static final String GAORE_ORDERID = "gaore_orderid";
    public static final String GAORE_CALLBACK = "gaore_callback";
    public static final String GAORE_PATH = "/YJDownload/";
    /**
     * These are fragment ids, not handler messages. They use 10009 to 10012, which no handler
     * constant above takes.
     */
    public static final int FRAGMENT_HOMEPAGE = 10009;
    public static final int FRAGMENT_MSG = 10010;
    public static final int FRAGMENT_GIFT = 10011;
    public static final int FRAGMENT_DOWNLOAD = 10012;
    public static final String GAORE_LGOIN_PLATFORMTYPE = "gaore_login_platformType";
    public static final String GAORE_PASSWORD = "gaore_password";
    public static final String GAORE_ACCOUNT = "gaore_account";
    /**
     * H5Activity clears this preference on logout code -81. On a failed login with extension "5"
     * it reads it and then clears it.
     */
    public static final String GAORE_LOGIN = "gaore_login";
    public static final String GAORE_IS_LOGIN_FIRST = "gaore_islogin_first";
    public static final String GAORE_LAST_IMG_PATH = "gaore_last_img_path";
    public static final String GAORE_LAST_POP_STUTE = "gaore_last_pop_stute";
    public static final String GAORE_HOTFIX_OPEN = "gaore_hotfix_open";
    public static final String GAORE_CHECKBOX_STUTE_TEMP = "gaore_checkbox_stute_temp";
    public static final String GAORE_PERSONCENTER_RADIOBUTTON_NUMBER = "gaore_personcenter_radiobutton_number";
    /**
     * The channel keys keep their mixed case ("Vivosdk", "YSDK"), so a case-sensitive comparison
     * must match them exactly.
     */
    public static final String GRSDK_CHANNEL_KEY = "YJSDK";//渠道key
    public static final String YSDKK_CHANNEL_KEY = "YSDK";
    public static final String VIVOSDK_CHANNEL_KEY = "Vivosdk";//渠道key
    public static final String XIAOMISDK_CHANNEL_KEY = "Xiaomisdk";//渠道key
    public static final String OPPOSDK_CHANNEL_KEY = "Opposdk";//渠道key
    public static final String HUAWEISDK_CHANNEL_KEY = "Huaweisdk";//渠道key
    public static final String GAORE_IS_RESTART_SWITCH = "gaore_is_restart_switch_account";//切换账号重进
    public static final String GAORE_IMAGE_LENGTH = "gaore_image_length";//imageUtils压缩值
    public static final String GAORE_MAIN_WIDTH = "gaore_main_width";//main界面宽度
    public static final String GAORE_PAY_PRICE = "gaore_pay_price";//充值金额
    public static final String GAORE_RECHARGE_NUMBER = "gaore_recharge_number";//充值金额
    public static final String GAORE_PHONE_BATTERY = "gaore_phone_battery";//电量
    /**
     * Unlike its neighbours, this value has no "gaore_" prefix, so a lookup that filters keys by
     * that prefix would skip it.
     */
    public static final String GAORE_ROLENAME = "game_role";//角色名称
    public static final String GAORE_JUMP_FCM = "gaore_jump_fcm";
    public static final String GAORE_PHONE_BIND = "gaore_phone_bind";//是否之前已绑定
    public static final String GAORE_NOT_BIND_LAST_TIME = "gaore_not_bind_last_time";//上次未绑定的时间
    public static final String GAORE_IS_UPLOAD_SERVER = "gaore_is_upload";

    public static final String GAORE_HIDE_WX = "gaore_hide_wx";//是否隐藏微信渠道
    public static final String GAORE_HIDE_ALIPAY = "gaore_hide_alipay";//是否隐藏支付宝渠道
    public static final String GAORE_HIDE_UPMP = "gaore_hide_upmp";//是否隐藏银联渠道
    /**
     * These are lower-case key names. The game id that H5Activity reads from metadata uses the
     * separate upper-case name "GAORE_GAME_ID".
     */
    public static final String GAME_ID = "gaore_game_id";//游戏主键ID
    public static final String GAME_KEY = "gaore_game_key";//游戏KEY
    public static final String GAME_NAME = "gaore_game_name";//游戏名字
    public static final String GAME_RATE = "gaore_rate";//支付宝汇率
    public static final String GAME_COIN_EXCHANGE_RATE = "gaore_exchange_rate";//充值汇率
    public static final String GAME_COIN_NAME = "gaore_coin_name";//虚拟币名称
    public static final String GAORE_ALIPAY_WAY = "gaore_alipay_way";//支付方式
    public static final String GAORE_KFQQADDRESS_URL="gaore_kfqqaddress_url";//QQ客服地址
    public static final String GAORE_KFADDRESS_URL="gaore_kfaddress_url";//客服地址
    public static final String GAORE_KFADDRESS_PHONENUM="gaore_kfaddress_phonenum";//客服电话
    public static final String GAORE_KFADDRESS_STATE="gaore_kfaddress_state";//客服是否打开

    public static final String GAORE_FLOAT_POSITION = "gaore_float_position";
}
