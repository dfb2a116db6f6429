/*
 * Hosts a full-screen page inside a frame. onCreate inflates the gr_home layout, takes a progress
 * bar and a background view from it by id, builds the web view through WKFactory, gives it an
 * optional thin loading bar, and adds it to fill the frame. Subclasses reach these views through
 * getWebview, getProgressBar and getBackground, which return null until onCreate has run. On
 * destroy, the web view's cookies are synced before the base class tears down.
 */
package com.selvora.mobile19;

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

import com.selvora.mobile19.webui19.context.WebActivity;
import com.selvora.mobile19.webui19.wk.IWebView;
import com.selvora.mobile19.webui19.wk.WKFactory;
import com.selvora.nycj.R;

public class H5Activity extends WebActivity {
	
	private IWebView m_webview;
	private ViewGroup m_frame;
	private static final String TAG = H5Activity.class.getSimpleName();
	private static boolean TBSX5_INIT = false;
	@Override
	public ViewGroup getFrame() {
		return m_frame;
	}

	private ProgressBar dialog = null;

	private View background;

	public ProgressBar getProgressBar() {
		return dialog;
	}

	/**
	 * Looks up a resource by name at run time. getIdentifier returns 0 when no resource of that
	 * name and type exists in this package.
	 */
	public final int getRes(String name, String type) {
		return getResources().getIdentifier(name, type, getPackageName());
	}

	public final Drawable getDrawable(String name) {
		return getResources().getDrawable(getRes(name, "drawable"));
	}

	protected final IWebView getWebview() {
		return m_webview;
	}
	private void loadX5() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadX5();
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Keeps the screen on for as long as this window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		LayoutInflater inf = LayoutInflater.from(this);
		// Inflated with no parent, then set as the content view and kept as the frame that
		// getFrame returns.
		FrameLayout frame = (FrameLayout) inf.inflate(R.layout.gr_home, null);
		setContentView(frame);
		m_frame = frame;
		dialog = (ProgressBar) findViewById(com.selvora.sdk.R.id.gr_h5_reg_req_code_gif_view);
		background = findViewById(com.selvora.sdk.R.id.background);
		// The web view must exist before setLoadingStyle, which hands the loading bar to it, and
		// before addTo places it over the whole frame.
		m_webview = WKFactory.createWebView(this);
		setLoadingStyle();
		m_webview.addTo(frame, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		m_webview.noScroll();

	}

	public View getBackground() {
		return background;
	}

	@Override
	public void onDestroy() {
		// Cookies are synced while the web view is still in place, before the base class destroy
		// runs.
		getWebview().syncCookie();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Adds a full-width horizontal bar 3 pixels high, drawn with the webview_loadingbar drawable.
	 * The bar is added only when that drawable lookup returns non-null.
	 */
	protected void setLoadingStyle() {
		Drawable d = getDrawable("webview_loadingbar");

		if (d != null) {
			ProgressBar bar = new ProgressBar(this, null,
					android.R.attr.progressBarStyleHorizontal);

			bar.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 3));
			bar.setProgressDrawable(d);
			m_webview.addProgressBar(bar);
		}
	}
}
