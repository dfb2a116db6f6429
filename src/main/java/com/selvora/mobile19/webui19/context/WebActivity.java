package com.selvora.mobile19.webui19.context;

/**
 * The app's name for the web-hosting screen base; the SDK's web layer does the work.
 */
public abstract class WebActivity extends com.selvora.mobile.webui.activity.WebActivity {
}
