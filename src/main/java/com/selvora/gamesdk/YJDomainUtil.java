/*
 * Holds the domain settings that YJPluginFactory reads from a context during
 * onAppAttachBaseContext, and hands out named entries from them. Each getter returns its entry
 * when the settings exist and contain the key, and an empty string otherwise, including before
 * onAppAttachBaseContext has run.
 */
package com.selvora.gamesdk;

import android.app.Application;
import android.content.Context;

public class YJDomainUtil {
    private static YJDomainUtil instance;
    private YJDomainUtil(){}
    public static YJDomainUtil getInstance() {
        if( instance == null )
            instance = new YJDomainUtil();
        return instance;
    }
    public YJSDKDomain domainInfo;
    public Application application;
    public YJSDKDomain getSDKDomain() {
        return domainInfo;
    }
    public String getDomain() {
        // For example, with no DOMAIN key, or with domainInfo still null, getDomain returns "".
        return domainInfo != null && domainInfo.contains("DOMAIN") ? domainInfo.getString("DOMAIN") : "";
    }
    public String getDomains() {
        return domainInfo != null && domainInfo.contains("DOMAINS") ? domainInfo.getString("DOMAINS") : "";
    }
    public String getDomainMsdk() {
        return domainInfo != null && domainInfo.contains("DOMAIN_MSDK") ? domainInfo.getString("DOMAIN_MSDK") : "";
    }
    public String getDomainTj() {
        return domainInfo != null && domainInfo.contains("DOMAIN_TJ") ? domainInfo.getString("DOMAIN_TJ") : "";
    }

    public Application getApplication() {
        return application;
    }

    public void onAppAttachBaseContext(Application application, Context context) {
        domainInfo = YJPluginFactory.getInstance().getSDKDomain(context);
    }
}
