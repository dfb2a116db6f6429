/*
 * Holds process-wide SDK state in one lazily created instance reached through get(): app id, key,
 * channel, context, IMSI, orientation and the login session. Every field is public and mutable, so
 * any caller can read or overwrite them.
 */
package com.selvora.mobile.status;

import android.content.Context;
import android.content.res.Configuration;

import com.selvora.sdk.net.model.LoginReturn;

public class YJBaseInfo {
    private static YJBaseInfo info = null;
    public int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
    public boolean gIsRestartWhenSwitchAccount = false;
    public boolean gIsPayCallback = false;
    public static final String gVersion = "1.0";
    public static String gPageNumber;
    public String gAppId = "";
    public String gAppKey = "";
    public String gChannelId = "";
    public Context gContext = null;
    public String gIMSI = null;
    public volatile LoginReturn gSessionObj = null;

    private YJBaseInfo() {

    }

    /**
     * The null check and the construction both run under the class lock, so two threads making the
     * first call together build only one instance.
     */
    public static YJBaseInfo get() {
        synchronized (YJBaseInfo.class) {
            if (info == null) {
                info = new YJBaseInfo();
            }
        }
        return info;
    }
}
