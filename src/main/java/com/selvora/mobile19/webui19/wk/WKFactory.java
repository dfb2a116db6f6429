package com.selvora.mobile19.webui19.wk;

import android.app.Activity;

import com.selvora.mobile.webui.wk.WKWebView;

/**
 * Builds the SDK's web view wrapper under the app's IWebView name.
 */
public class WKFactory {

    public static IWebView createWebView(Activity activity) {
        return new AppWebView(activity);
    }

    private static class AppWebView extends WKWebView implements IWebView {
        AppWebView(Activity activity) {
            super(activity);
        }
    }
}
