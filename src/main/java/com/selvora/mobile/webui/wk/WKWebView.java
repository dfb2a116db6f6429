/*
 * Wraps one platform WebView with JavaScript and DOM storage turned on. Each navigation is handed
 * to the OpenUrlHandler, each finished page to the PageDoneHandler, and load progress is shown on
 * an optional bar. The handlers and the bar are read from their fields on every callback, so they
 * may be set or replaced after construction. A null handler leaves the WebView's default
 * behaviour. The host attaches the layout with addTo, loads pages with load and forwards its
 * activity's onResume and onPause.
 */
package com.selvora.mobile.webui.wk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selvora.mobile.webui.handler.OpenUrlHandler;
import com.selvora.mobile.webui.handler.PageDoneHandler;
import com.selvora.mobile.webui.wk.view.WebViewJsInterface;

/**
 * IWebView on the platform WebView: a vertical LinearLayout with the optional progress bar above
 * the web view.
 */
public class WKWebView implements IWebView {

    /** The name under which the game page sees the bridge: window.AndroidCallBack. */
    public static final String JS_NAME = "AndroidCallBack";

    /**
     * The one view handed to parents: the optional progress bar sits on top and the web view fills
     * the rest.
     */
    private final LinearLayout layout;
    private final WebView webView;
    private ProgressBar progressBar;
    private OpenUrlHandler openUrlHandler;
    private PageDoneHandler pageDoneHandler;
    private WebViewJsInterface jsInterface;

    @SuppressLint("SetJavaScriptEnabled")
    public WKWebView(Activity activity) {
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Without a handler, false lets the WebView load the url itself.
                if (openUrlHandler == null) {
                    return false;
                }
                try {
                    return openUrlHandler.handle(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A throwing handler is logged and does not stop the page from finishing.
                if (pageDoneHandler != null) {
                    try {
                        pageDoneHandler.handle(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    // Progress values come in 0..100; for example, 40 shows the bar at 40, and 100
                    // hides it until the next load begins.
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
        // Height 0 with weight 1 gives the web view all the height left after the progress bar.
        layout.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    @Override
    public void load(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void setOpenUrlHandler(OpenUrlHandler handler) {
        openUrlHandler = handler;
    }

    @Override
    public void setPageDoneHandler(PageDoneHandler handler) {
        pageDoneHandler = handler;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(WebViewJsInterface js) {
        jsInterface = js;
        // The WebView makes the object available to pages as window.AndroidCallBack from the next
        // page load, so this call belongs before load.
        webView.addJavascriptInterface(js, JS_NAME);
    }

    @Override
    public WebViewJsInterface getWebViewJsInterface() {
        return jsInterface;
    }

    /** Index 0, so the cover and spinner of the layout stay on top until they are hidden. */
    @Override
    public void addTo(ViewGroup parent, ViewGroup.LayoutParams lp) {
        // Adding the layout at index 0 draws it beneath every child that the parent already has.
        parent.addView(layout, 0, lp);
    }

    @Override
    public void noScroll() {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void addProgressBar(ProgressBar bar) {
        progressBar = bar;
        // Matches the 0..100 range that onProgressChanged reports.
        progressBar.setMax(100);
        // Index 0 places the bar above the web view in the vertical layout.
        layout.addView(bar, 0);
    }

    @Override
    public void syncCookie() {
        // Writes the cookies held in memory to persistent storage.
        CookieManager.getInstance().flush();
    }
}
