/*
 * Builds the IWebView the hosts use; every call returns a new WKWebView.
 */
package com.selvora.mobile.webui.wk;

import android.app.Activity;

public class WKFactory {

    public static IWebView createWebView(Activity activity) {
        return new WKWebView(activity);
    }
}
