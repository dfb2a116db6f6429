/*
 * Runs a payment page in a full-screen WebView and reports the order's result back to the pay
 * listener. The page URL, order id and a background mode ("bg") come from the launching intent.
 * Alipay and WeChat scheme links are handed to outside apps, and each finished page gets a script
 * that ties its first link, and in "wei" mode its first button, to the JS bridge. The close
 * button, the back key and the bridge all post payCallback. payCallback asks the server for the
 * order state, and the reply is turned into a success or failure message before the activity
 * finishes.
 */
package com.selvora.gamesdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

import com.selvora.gamesdk.YJCallBackListener;
import com.selvora.gamesdk.YJDomainUtil;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.gamesdk.net.service.PayService;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.common.ToastUtils;
import com.selvora.mobile.utils.YJThreadManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YJWebReActivity extends Activity implements YJRequestCallback {

	private WebView mWeb_Recharge;
	private RelativeLayout mRelativeLayout;
	private TextView mTextBtnClose;
	/**
	 * Page URL to load and order id sent with the pay-state query, both read from intent extras in
	 * onCreate.
	 */
	private String mPath;
	private String mOrderId;
	private final String ORDER_ID = "order_id";
	private final String PAY_URL = "pay_url";
	private final String BACKGROUND = "bg";
	private final String BACKGROUND_ALIPAY = "alipay";
	private final String BACKGROUND_UPMP = "upmp";
	private final String PAY_WX = "weixin:";
	private final String PAY_ALIPAY = "alipays://";
	private final String CLOSE = "close";

	/**
	 * Shared by every instance: it posts payCallback runnables and translates the server reply, so
	 * -62 sends 0 and -61 sends -150 to YJCallBackListener.mOnPayProcessListener, when that
	 * listener is set.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 支付成功
			case -62:
				if (YJCallBackListener.mOnPayProcessListener != null) {
					YJCallBackListener.mOnPayProcessListener.sendEmptyMessage(0);
				}
				break;
			// 支付失败
			case -61:
				if (YJCallBackListener.mOnPayProcessListener != null) {
					YJCallBackListener.mOnPayProcessListener.sendEmptyMessage(-150);
				}
				break;
			default:
				break;

			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Background mode from the "bg" extra; "wei" makes onPageFinished also hook the page's first
	 * button to close().
	 */
	private String selectBgStr = "";
	private int mCnt;

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(Gaore_R.layout.gaore_web_recharge);

		Intent intent = getIntent();

		mPath = intent.getStringExtra(PAY_URL);
		mOrderId = intent.getStringExtra(ORDER_ID);
		selectBgStr = intent.getStringExtra(BACKGROUND);

		mWeb_Recharge = (WebView) findViewById(Gaore_R.id.gaore_web_recharge);
		mRelativeLayout = (RelativeLayout) findViewById(Gaore_R.id.gaore_web_recharge_layout);
		mTextBtnClose = (TextView) findViewById(Gaore_R.id.gaore_web_recharge_close);

		// Colour 0 is fully transparent, so the layout behind the WebView shows through.
		mWeb_Recharge.setBackgroundColor(0);
		mTextBtnClose.setVisibility(View.VISIBLE);
		// Cancelable loading dialog; only cancelProgressdialog dismisses it, when a payment scheme
		// link is handed off.
		mProgressdialog = ProgressDialog.show(this, "", "加载中...", false, true); // 使用ProgressDialog.show方法
		// Any mode but "alipay" gets a black backdrop and a visible WebView; "alipay" shows the
		// layout instead, which onPageFinished hides again.
		if (!intent.getStringExtra(BACKGROUND).equals(BACKGROUND_ALIPAY)) {

			Log.i(BACKGROUND, "enter ");
			mRelativeLayout.setBackgroundResource(Gaore_R.color.gaore_black);
			mWeb_Recharge.setVisibility(View.VISIBLE);

		} else {
			mRelativeLayout.setVisibility(View.VISIBLE);

		}
		mWeb_Recharge.getSettings().setJavaScriptEnabled(true);
		mWeb_Recharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		mWeb_Recharge.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWeb_Recharge.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWeb_Recharge.getSettings().setLoadsImagesAutomatically(true);

		mWeb_Recharge.getSettings().setDomStorageEnabled(  true  );
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/cache/";
		mWeb_Recharge.getSettings().setAppCachePath(cacheDirPath);
		// 1024*1024*20 = 20971520 bytes, a 20 MB app cache under the app's files directory.
		mWeb_Recharge.getSettings().setAppCacheMaxSize(1024*1024*20);
		mWeb_Recharge.getSettings().setAppCacheEnabled(true);

		Map<String,String> extraHeaders = new HashMap<String, String>();
		// The SDK domain goes as Referer, but only on this first request.
		extraHeaders.put("Referer", YJDomainUtil.getInstance().getDomain()); // 添加Referer
		mWeb_Recharge.loadUrl(mPath,extraHeaders);
		// The name "imagelistner" must match the window.imagelistner calls in the scripts injected
		// by openImage and closewft.
		mWeb_Recharge.addJavascriptInterface(new JavascriptInterfaces(this),
				"imagelistner");

		mWeb_Recharge.setWebViewClient(new SampleWebViewClient());

		// 关闭
		mTextBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						payCallback();
					}
				});
			}
		});
	}

	private class SampleWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("gaore", "url : " + url);

			/*支付宝的url*/
			if (parseAlipayScheme(url)) {
				try {
					cancelProgressdialog();
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					YJWebReActivity.this.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				/*微信支付的url*/
			} else if (url.startsWith(PAY_WX)) {
				try {
					cancelProgressdialog();
					YJWebReActivity.this.startActivity(new Intent(
							Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			
	
			} else {
				Log.i("gaore", "wx times :" + mCnt);

				return super.shouldOverrideUrlLoading(view, url);
			}
			
			return true;

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Scripts are injected after each page load, since earlier code would be lost with the
			// new document.
			openImage();
			if(selectBgStr.equals("wei")){
				closewft();
			}
			mRelativeLayout.setVisibility(View.GONE);

		}

		/**
		 * 是否是支付宝的url
		 * 
		 * @param url
		 *            当前url
		 * @return boolean
		 */
		private boolean parseAlipayScheme(String url) {
			boolean isAlipay;
			if (url.contains(PAY_ALIPAY)) {
				isAlipay = true;
			} else {
				Log.i("pay", "return fasle ");
				isAlipay = false;
			}

			return isAlipay;
		}

	}

	// js通信接口
	public class JavascriptInterfaces {

		private Context context;

		public JavascriptInterfaces(Context context) {
			this.context = context;
		}

		/**
		 * Bridge methods run off the UI thread, so the work is posted to the handler; the img
		 * argument is ignored.
		 */
		@JavascriptInterface
		public void openImage(String img) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					payCallback();
				}
			});
		}

		@JavascriptInterface
		public void close() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					payCallback();
				}
			});
		}
	}

	private Dialog mProgressdialog = null;
	/**
	 * Non-null while a pay-state query is in progress; showProgressDialog uses it to avoid
	 * stacking dialogs.
	 */
	private ProgressDialog loadingActivity = null;

	// 取消dilog
	private void cancelProgressdialog() {
		try {
			if (mProgressdialog != null && mProgressdialog.isShowing()) {
				mProgressdialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Makes the first <a> on the page call openImage on the bridge when clicked, which ends in
	 * payCallback.
	 */
	private void openImage() {
		mWeb_Recharge
				.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"a\");objs[0].onclick=function(){window.imagelistner.openImage(this.src);  }})()");
	}

	/**
	 * Makes the first <button> on the page call close() on the bridge when clicked.
	 */
	private void closewft() {
		mWeb_Recharge
				.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"button\");objs[0].onclick=function(){window.imagelistner.close();}})()");
	}

	/**
	 * 告知服务器，询问支付状态
	 */
	private void payCallback() {
		// The dialog shows on the calling thread before the network query runs on the pool; its
		// reply arrives in onGrRequestFinished under flag "check_pay_state".
		showProgressDialog(this, "正在完成支付");
		YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			
			@Override
			public void run() {
				PayService payService = new PayService();
				payService.getOrderPayState(mOrderId, "" + YJBaseInfo.gAppId, "check_pay_state", YJWebReActivity.this);
				
			}
		});

		
	}

	// 按返回键时，询问支付状态
	@Override
	public void onBackPressed() {
		// setBackground exists only from API 16, so API 17 and up use it and older levels use
		// setBackgroundDrawable.
		if(Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN){
			mWeb_Recharge.setBackground(null);
		} else{
			mWeb_Recharge.setBackgroundDrawable(null);
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				payCallback();
			}
		});
	}

	/**
	 * Back presses are consumed here (return true) and start the pay-state query; any other key
	 * goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("gaore", "OnKeyDown:" + keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN){
				mWeb_Recharge.setBackground(null);
			} else{
				mWeb_Recharge.setBackgroundDrawable(null);
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					payCallback();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Replies with other flags are ignored, and any "check_pay_state" reply hides the dialog. A
	 * reply that does not start with "{" only finishes the activity. For example,
	 * {"ret":1,"state":0,"msg":"x"} sends -61, so the listener gets -150, then "x" is toasted and
	 * the activity finishes. A ret other than 1 reports nothing before finishing.
	 */
	@Override
	public void onGrRequestFinished(String flag,final Object object) {
		if (flag.equals("check_pay_state")) {
			String json = (String) object;
			hideProgressDialog(this);
			if (json != null && json.startsWith("{")) {
				JSONObject obj = null;
				try {
					obj = new JSONObject(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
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
						ToastUtils.toastShow(this, msg);
					}
				}
			}
			
			finish();
		}
	}
	
	/**
	 * Does nothing if a dialog already exists; it cannot be cancelled by back or outside taps, so
	 * only hideProgressDialog removes it.
	 */
	public void showProgressDialog(Activity context, String title) {
        if (loadingActivity == null) {
        	loadingActivity= new ProgressDialog(context);
        	loadingActivity.setIndeterminate(true);
        	loadingActivity.setCancelable(false);
        	loadingActivity.setCanceledOnTouchOutside(false);
        	loadingActivity.setMessage(title);
        	loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});
        	loadingActivity.show();
        }
    }
	/**
	 * Clears the field after dismiss so the next payCallback builds a fresh dialog.
	 */
	public void hideProgressDialog(Activity context) {
        if (loadingActivity != null) {
        	loadingActivity.dismiss();
        	loadingActivity = null;
        }
    }
	
	

}
