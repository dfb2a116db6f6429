/*
 * A base activity that builds the screen from the layout "yj_progress" and finds its progress bar
 * and background view by name. It then creates a web view through WKFactory and passes all three
 * to subclasses through getters. Resources are looked up by name at runtime with getIdentifier, so
 * they need no generated R fields.
 */
package com.selvora.mobile.webui.activity;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selvora.mobile.webui.wk.IWebView;
import com.selvora.mobile.webui.wk.WKFactory;
import com.selvora.statistics.util.ScreenUtils;

class H5BaseActivity extends WebActivity {
    private static boolean TBSX5_INIT = false;
    private static final String TAG = H5BaseActivity.class.getSimpleName();
    private FrameLayout mFrame;
    private ProgressBar dialog=null;
    private View background;
    private IWebView mWebview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made translucent and kept on while the activity is shown.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mFrame= (FrameLayout) LayoutInflater.from(this).inflate(getRes("yj_progress","layout"),null);
        this.setContentView(mFrame);
        dialog = (ProgressBar) findViewById(getRes("gr_h5_reg_req_code_gif_view", "id"));
        background = findViewById(getRes("background", "id"));
        background.setBackgroundDrawable(getDrawable("yj_demo_u16_original"));
        // The web view must exist before setLoadingStyle runs, because that method calls
        // mWebview.addProgressBar.
        mWebview=WKFactory.createWebView(this);
        setLoadingStyle();
        FrameLayout.LayoutParams layoutParams=calculatedWebViewSize();
        mWebview.addTo(mFrame,layoutParams);
        mWebview.noScroll();
    }

    /**
     * 计算webview的大小
     */
    private FrameLayout.LayoutParams calculatedWebViewSize() {
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The top margin changes only on an Oppo notch screen held in portrait (width <= height);
        // otherwise the view fills the frame with no margin. The property is split on ":" and then
        // on ",", and the second number becomes the margin. For example, "x:0,80" gives ["0","80"]
        // and so a margin of 80. A non-numeric value is caught, which leaves the margin at 0.
        if(ScreenUtils.hasNotchInScreenAtOppo(this)){
            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            if(width <= height){
                String notchInOppo= ScreenUtils.SystemProperties.get("ro.oppo.screen.heteromorphism");
                String NotchInScreenPosition[]=notchInOppo.split(":");
                String ss[]=NotchInScreenPosition[1].split(",");
                try {
                    params.topMargin= Integer.valueOf(ss[1]);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        }
        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cookies are synced before super.onDestroy, while the web view is still in place.
        getWebview().syncCookie();
        super.onDestroy();
    }

    @Override
    public ViewGroup getFrame() {
        return mFrame;
    }

    public ProgressBar getProgressBar() {
        return dialog;
    }

    public View getBackground() {
        return background;
    }

    protected final IWebView getWebview(){
        return mWebview;
    }
    /**
     * webview加载样式
     */
    protected void setLoadingStyle(){
        // When the drawable is found, a horizontal bar 3 pixels high and as wide as its parent is
        // added to the web view.
        Drawable loadDrawable =  getDrawable("webview_loadingbar");
        if(loadDrawable !=null){
            ProgressBar webview_progress_bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            webview_progress_bar.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 3));
            webview_progress_bar.setProgressDrawable(loadDrawable);
            mWebview.addProgressBar(webview_progress_bar);
        }
    }
    /**
     * 根据res、名称和类型获取res的ID
     * @param name
     * @param type
     * @return
     */
    public final int getRes(String name, String type) {
        // getIdentifier returns 0 when no resource with that name and type exists in this package.
        return getResources().getIdentifier(name, type, getPackageName());
    }
    /**
     * 根据名称获取drawable
     * @param name drawable名称
     * @return
     */
    public final Drawable getDrawable(String name){
        // This resolves the name through getRes. A missing name gives id 0, and
        // Resources.getDrawable then throws Resources.NotFoundException.
        return getResources().getDrawable(getRes(name, "drawable"));
    }
}
