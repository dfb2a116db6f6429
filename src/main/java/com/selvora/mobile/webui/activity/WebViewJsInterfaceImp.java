package com.selvora.mobile.webui.activity;

import android.app.Activity;

/**
 * JavaScript bridge of the SDK's H5 host. It answers the same page calls as the app's bridge,
 * which does the work.
 */
public class WebViewJsInterfaceImp extends com.selvora.mobile19.WebViewJsInterfaceImp {

    public WebViewJsInterfaceImp(Activity activity) {
        super(activity);
    }
}
