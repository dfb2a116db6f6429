package com.selvora.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJSDK;
import com.selvora.game.sdk.connect.YJConnectSDK;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.service.PayService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YJWebReActivity extends Activity implements GrRequestCallback {

	private String mPath;
	private WebView mWebRecharge;
	private int mCnt;
	private final String ORDER_ID = "order_id";
	private final String PAY_URL = "pay_url";
	private final String BACKGROUND = "bg";
	private final String BACKGROUND_ALIPAY = "alipay";
	private final String BACKGROUND_UPMP = "upmp";
	private final String PAY_WX = "weixin:";
	private final String PAY_ALIPAY = "alipays://";
	private final String CLOSE = "close";
	/**
	 * Holds the "bg" extra. The value "wei" makes onPageFinished also bind the page's first button
	 * to the close bridge.
	 */
	private String selectBgStr = "";
	private RelativeLayout mRelativeLayout;
	private TextView mTextBtnClose;
	private String mOrderId;

	/**
	 * Page-loading dialog. The user can cancel it, and it is dismissed when a link is handed to an
	 * external app. loadingActivity is the separate dialog shown while the pay state is checked.
	 */
	private Dialog mProgressdialog = null;
	private ProgressDialog loadingActivity = null;


	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResContainer.layout.yj_web_recharge);

		Intent intent = getIntent();
		mPath = intent.getStringExtra(PAY_URL);
		mOrderId = intent.getStringExtra(ORDER_ID);
		selectBgStr = intent.getStringExtra(BACKGROUND);
		mWebRecharge = (WebView) findViewById(ResContainer.id.gr_web_recharge);
		mRelativeLayout = (RelativeLayout) findViewById(ResContainer.id.gr_web_recharge_layout);
		mTextBtnClose = (TextView) findViewById(ResContainer.id.gr_web_recharge_close);
		mWebRecharge.setBackgroundColor(Color.TRANSPARENT);
		mTextBtnClose.setVisibility(View.VISIBLE);
        mProgressdialog = ProgressDialog.show(this, "", "加载中...", false, true);
		// Any value other than "alipay" shows the WebView on a black background. "alipay" shows
		// the layout instead, and onPageFinished hides it again.
		if (!intent.getStringExtra(BACKGROUND).equals(BACKGROUND_ALIPAY)) {
			Log.i("bg", "enter ");
			mWebRecharge.setVisibility(View.VISIBLE);
			mRelativeLayout.setBackgroundResource(ResContainer.color.yj_black);
		} else {
			mRelativeLayout.setVisibility(View.VISIBLE);
		}
		mWebRecharge.setVisibility(View.VISIBLE);

		mWebRecharge.getSettings().setJavaScriptEnabled(true);
		mWebRecharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebRecharge.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebRecharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebRecharge.getSettings().setLoadsImagesAutomatically(true);
		mWebRecharge.getSettings().setDomStorageEnabled(true);
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/cache/";
		mWebRecharge.getSettings().setAppCachePath(cacheDirPath);
		// 设置Application Caches 的最大缓存值 20M
		mWebRecharge.getSettings().setAppCacheMaxSize(20 * 1024 * 1024);
		mWebRecharge.getSettings().setAppCacheEnabled(true);

		Map<String, String> extraHeaders = new HashMap<String, String>();
		// The SDK domain is sent as Referer with the first page request only; later navigations go
		// through SampleWebViewClient.
		extraHeaders.put("Referer", YJSDK.getInstance().getDomain());
		mWebRecharge.loadUrl(mPath, extraHeaders);
		// Exposed to page scripts as window.imagelistner, the name the scripts injected by
		// openImage and closewft call.
		mWebRecharge.addJavascriptInterface(new JavascriptInterfaces(this), "imagelistner");
		mWebRecharge.setWebViewClient(new SampleWebViewClient());

		mTextBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posted rather than called directly, so every trigger reaches payCallback the
				// same way through mHandler.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						payCallback();
					}
				});
			}
		});
	}
	/**
	 * Any exception from dismissing is printed and swallowed so the redirect to the payment app
	 * still proceeds.
	 */
	private void cancelProgressdialog() {
		try {
			if (mProgressdialog != null && mProgressdialog.isShowing()) {
				mProgressdialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public class JavascriptInterfaces {
		private Context context;

		public JavascriptInterfaces(Context c) {
			context = c;
		}

		@JavascriptInterface
		public void openImage(String img) {
			mHandler.post(new Runnable() {
				public void run() {
					payCallback();
				}
			});
		}
		@JavascriptInterface
		public void close() {
			mHandler.post(new Runnable() {
				public void run() {
					payCallback();
				}
			});
		}

	}

	/**
	 * Binds only the first anchor, objs[0], on the current page, so a click on it starts the
	 * pay-state check.
	 */
	private void openImage() {
		mWebRecharge.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"a\");"
				+ "objs[0].onclick=function(){" + "window.imagelistner.openImage(this.src);  " + "}" + "})()");
	}
	
	/**
	 * Same pattern for the first button element, wired to the bridge's close method.
	 */
	private void closewft() {
		mWebRecharge.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"button\");"
				+ "objs[0].onclick=function(){" + "window.imagelistner.close();" + "}" + "})()");
	}

	/**
	 * showProgressDialog does nothing while a dialog is already open, so repeated triggers do not
	 * stack dialogs. Each trigger still queues another state query, tagged "check_pay_state" to
	 * match onGrRequestFinished.
	 */
	private void payCallback() {
		showProgressDialog(this, "正在完成支付");
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				PayService.getInstance().getOrderPayState(mOrderId,
                        "" + YJHttpUtils.getIntFromMateData(YJWebReActivity.this, "GAORE_GAME_ID"),
                        "check_pay_state", YJWebReActivity.this);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Uses setBackground on API levels above 16 and the deprecated setBackgroundDrawable
		// otherwise.
		if (Build.VERSION.SDK_INT > 16) {
			mWebRecharge.setBackground(null);
		} else {
			mWebRecharge.setBackgroundDrawable(null);
		}

		// super is not called, so back does not finish the activity here; it finishes only after
		// the pay-state reply arrives.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				payCallback();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("OnKeyDown:" + keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Build.VERSION.SDK_INT > 16) {
				mWebRecharge.setBackground(null);
			} else {
				mWebRecharge.setBackgroundDrawable(null);
			}

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					payCallback();
				}
			});
			// Consumed, so the default back handling does not close the page before the state
			// check.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Static and shared by every instance. Only -62 (paid) and -61 (not paid) are forwarded to the
	 * pay result listener, as the same codes; any other what is ignored.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case -62: // order paid
				YJConnectSDK.getInstance().getCallBackListener().onPayResult(-62);
				break;
			case -61: // order not paid
				YJConnectSDK.getInstance().getCallBackListener().onPayResult(-61);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onGrRequestFinished(String mResultIntent, Object mObject) {
		// Replies with other tags are ignored. A reply not starting with "{", or with ret other
		// than 1, sends no result and just finishes. Example: {"ret":1,"state":0,"msg":""} sends
		// -61, shows no toast, then finishes.
		if (mResultIntent.equals("check_pay_state")) {
			String result = (String) mObject;
			hideProgressDialog(YJWebReActivity.this);
			if (result != null && result.startsWith("{")) {
				JSONObject obj = null;
				try {
					obj = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// optInt returns 0 for missing keys, so a reply without ret counts as not
				// successful and a missing state is treated as not paid.
				int ret = obj.optInt("ret");
				int state = obj.optInt("state");
				String msg = obj.optString("msg");

				if (ret == 1) {
					if (state == 1) {
						mHandler.sendEmptyMessage(-62);
					} else {
						mHandler.sendEmptyMessage(-61);
					}
					if (msg == null) {
						return;
					}
					if (!msg.equals("")) {
						ToastUtils.toastShow(YJWebReActivity.this, msg);
					}
				}
			}
			finish();
		}
	}



	private class SampleWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("url : " + url);
			if (parseAlipayScheme(url)) {

				try {
					cancelProgressdialog();
					Uri uri = Uri.parse(url);
					Intent intentAlipay = new Intent(Intent.ACTION_VIEW, uri);
					YJWebReActivity.this.startActivity(intentAlipay);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// weixin: links must start with the scheme. They are handed off the same way and
				// also kept out of the WebView.
				if (url.startsWith(PAY_WX)) {
					try {
						cancelProgressdialog();
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}

					return true;
				}

				Log.i("wx times :" + mCnt);

				// Any other URL gets the default WebViewClient handling.
				return super.shouldOverrideUrlLoading(view, url);
			}

			return true;
		}

		private boolean parseAlipayScheme(String url) {
			boolean isAlipayScheme = false;
			if (url.contains(PAY_ALIPAY)) {
				isAlipayScheme = true;
			} else {
				Log.i("pay", "return fasle ");
				isAlipayScheme = false;
			}

			return isAlipayScheme;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The handlers are injected again after every page load, because each new page
			// replaces the previous document's scripts.
			openImage();
			if (selectBgStr.equals("wei")) {
				closewft();
			}
			mRelativeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The dialog is created and shown only when none exists, and it cannot be cancelled by the
	 * user. hideProgressDialog nulls the field so a later call can show a new one.
	 */
	public void showProgressDialog(Activity context, String message) {
		if (loadingActivity == null) {
			loadingActivity = new ProgressDialog(context);
			loadingActivity.setIndeterminate(true);
			loadingActivity.setCancelable(false);
			loadingActivity.setCanceledOnTouchOutside(false);
			loadingActivity.setMessage(message);
			loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
			loadingActivity.show();
		}
	}

	public void hideProgressDialog(Activity context) {
		if (loadingActivity != null) {
			loadingActivity.dismiss();
			loadingActivity = null;
		}
	}
}
