/*
 * Declares the calls the game page makes through the bridge. Every argument reaches the app as a
 * String, so numeric values such as prices, levels and counts arrive as text.
 */
package com.selvora.mobile.webui.wk.view;

/**
 * The calls the game page makes on the JavaScript bridge (see WKWebView.JS_NAME for the name the
 * page sees it under).
 */
public interface WebViewJsInterface {

    /**
     * Thirteen positional arguments; the page must send them in exactly this order, as the bridge
     * matches arguments by position, not by name.
     */
    void pay(String buyNum, String coinNum, String extension, String price, String productId,
            String productName, String productDesc, String roleId, String roleLevel, String roleName,
            String serverId, String serverName, String vip);

    void playerInfo(String roleId, String roleName, String serverId, String serverName);

    void yj53Online(String url);

    void yjLogin();

    void yjLogout();

    void yjQQOnline(String url);

    void yjReLogin();

    /**
     * Twenty-one positional arguments in a fixed order; a page call with a different number of
     * arguments does not reach this method.
     */
    void yjSubmitExtendData(String dataType, String serverId, String serverName, String roleName,
            String roleLevel, String roleId, String moneyNum, String roleCreateTime, String guildId,
            String guildName, String guildLevel, String guildLeader, String power, String professionId,
            String profession, String gender, String professionRoleId, String professionRoleName,
            String vip, String guildRoleId, String guildRoleName);
}
