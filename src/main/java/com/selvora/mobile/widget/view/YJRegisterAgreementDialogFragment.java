/*
 * Shows the service agreement page full-screen in a WebView, with a back button that closes the
 * dialog. The page address is built from manifest meta-data in the context constructor, saved with
 * the fragment's state and restored in onCreate. onCreateView then loads it, after initWebView has
 * attached the clients that drive the progress bar and the error view.
 */
package com.selvora.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvora.game.sdk.YJSDK;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.sdk.net.utilss.MD5;

@SuppressLint("ValidFragment")
public class YJRegisterAgreementDialogFragment extends DialogFragment {

	/**
	 * The agreement URL is built once, in the constructor, from manifest meta-data, and kept in the
	 * saved state for a dialog that the system re-creates.
	 */
	private String REGISTER_AGREEMENT_URL;

	public YJRegisterAgreementDialogFragment() {
	}

	public YJRegisterAgreementDialogFragment(Context context) {
		// The sign is the MD5 of the game id followed directly by the version string: with id 100
		// and version 1.0 it hashes 1001.0.
		String gameId = "" + YJHttpUtils.getIntFromMateData(context, "GAORE_GAME_ID");
		String gameVersion = YJHttpUtils.getStringFromMateData(context, "GAORE_GAME_VERSION");
		String sign = MD5.getMD5String(gameId + gameVersion);
		REGISTER_AGREEMENT_URL = YJSDK.getInstance().getDomain() + "/user_protocol.php?gameid=" + gameId + "&gameversion="
				+ gameVersion + "&sign=" + sign;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// A re-created fragment comes through the empty constructor, so the URL is read from the
		// state saved under the key url; this key must match the one in onSaveInstanceState.
		if (savedInstanceState != null) {
			REGISTER_AGREEMENT_URL = savedInstanceState.getString("url");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("url", REGISTER_AGREEMENT_URL);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(ResContainer.layout.yj_register_agreement, container);
        ProgressBar progressBar = (ProgressBar) view.findViewById(ResContainer.id.gr_web_load_progress);
		View errorView = view.findViewById(ResContainer.id.gr_game_error_layout);
		WebView mWebView = (WebView) view.findViewById(ResContainer.id.gr_webview_register_agreement);
		TextView mBackBtn = (TextView) view.findViewById(ResContainer.id.gr_title_bar_button_left);
		TextView mTitle = (TextView) view.findViewById(ResContainer.id.gr_title_bar_title);
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		mTitle.setText("服务协议");
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setBackgroundColor(0);
		mWebView.requestFocus();
		mWebView.setVerticalScrollBarEnabled(true);
		// initWebView runs before loadUrl so the clients are in place for the first load's
		// progress and errors.
		initWebView(errorView, mWebView, progressBar, true);
		mWebView.loadUrl(REGISTER_AGREEMENT_URL);
		return view;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(final View errorView, final WebView webView, ProgressBar progressBar, boolean flag) {
		// The error view starts hidden and is shown only by onReceivedError, which also hides the
		// WebView.
		errorView.setVisibility(View.GONE);
		if (null != webView) {
			webView.setScrollBarStyle(0);
			webView.setVisibility(View.VISIBLE);

			// 缓存
			webView.getSettings().setCacheMode(0);
			
			// Downloads are not handled in the WebView; the URL is handed to whichever activity
			// takes a VIEW intent for it.
			webView.setDownloadListener(new DownloadListener() {

				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
						long contentLength) {

					Uri localUri = Uri.parse(url);

					Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
					webView.getContext().startActivity(localIntent);
				}
			});

			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					// Returning the default result lets the WebView load links itself.
					return super.shouldOverrideUrlLoading(view, url);
				}

				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

					// Cancelling makes the load fail on any certificate error instead of
					// continuing.
					handler.cancel();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

					// Swaps the WebView for the error layout and shows the error description in
					// its text view.
					errorView.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					((TextView) errorView.findViewById(ResContainer.id.gr_error_desc)).setText(description);
					super.onReceivedError(view, errorCode, description, failingUrl);
				}

			});

			webView.getSettings().setJavaScriptEnabled(true);

			WebChromeClient webChromeClient = new WebChromeClient() {
				@Override
				public void onCloseWindow(WebView window) {

					YJChangeCenterView.init(null);
					super.onCloseWindow(window);
				}

				@Override
				public void onProgressChanged(WebView view, int newProgress) {

					// Progress from 0 to 99 shows the bar and 100 hides it: at 40 the bar is
					// visible, at 100 it is gone.
					if (newProgress >= 0 && newProgress < 100) {
						progressBar.setVisibility(View.VISIBLE);
					} else {
						progressBar.setVisibility(View.GONE);
					}
					super.onProgressChanged(view, newProgress);
				}

				@Override
				public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

					return super.onJsAlert(view, url, message, result);
				}

				@Override
				public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

					return super.onJsConfirm(view, url, message, result);
				}
			};
			webView.setWebChromeClient(webChromeClient);
		}
	}

}
