package com.selvora.mobile.webui.wk;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.selvora.mobile.webui.handler.OpenUrlHandler;
import com.selvora.mobile.webui.handler.PageDoneHandler;
import com.selvora.mobile.webui.wk.view.WebViewJsInterface;

/**
 * One web view as the hosts use it.
 */
public interface IWebView {

    void load(String url);

    void onResume();

    void onPause();

    void setOpenUrlHandler(OpenUrlHandler handler);

    void setPageDoneHandler(PageDoneHandler handler);

    /** Adds the bridge under the one name the pages use. */
    void addJavascriptInterface(WebViewJsInterface js);

    WebViewJsInterface getWebViewJsInterface();

    /** Adds the web view to parent below the views already there. */
    void addTo(ViewGroup parent, ViewGroup.LayoutParams lp);

    void noScroll();

    /** Puts the page-load progress bar above the web view. */
    void addProgressBar(ProgressBar bar);

    void syncCookie();
}
