package com.selvora.mobile.webui.activity;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Base of the screens that host the web layer. getFrame() hands the root frame to the web layer.
 */
public abstract class WebActivity extends Activity {

    public abstract ViewGroup getFrame();
}
