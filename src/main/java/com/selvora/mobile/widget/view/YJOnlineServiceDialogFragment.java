/*
 * Shows a customer-service page inside a dialog. The address is the one passed to show, or else
 * the one stored in preferences for the mode. An http address loads in the embedded WebView, and
 * any other scheme is handed to the system. Mode, address and the finish-host flag are saved and
 * restored across re-creation. When the flag is set, dismissing the dialog also finishes the host
 * activity.
 */
package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvora.common.ToastUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.utils.ImageUtils;

/**
 * 在线客服页面：mode 0（竖屏）/1 为网页客服（gaore_kfaddress_url），2 为QQ客服（gaore_kfqqaddress_url）。
 * 页面里非 http 的链接（如QQ会话）交给系统打开。
 */
public class YJOnlineServiceDialogFragment extends DialogFragment {

	private int mMode;
	private String mUrl;
	private boolean mFinishHost;

	/**
	 * The public no-argument constructor lets the system re-create the fragment; its fields then
	 * come back from the saved state.
	 */
	public YJOnlineServiceDialogFragment() {
	}

	public YJOnlineServiceDialogFragment(int mode) {
		mMode = mode;
	}

	/**
	 * 给 activity（如 mobile19.YjOnlineActivity）使用的入口：显示指定地址的客服页面，关闭时结束该 activity
	 * @param mode 1 网页客服，2 QQ客服
	 * @param url 客服地址，为空时使用服务器下发的地址
	 */
	public static YJOnlineServiceDialogFragment show(Activity activity, int mode, String url) {
		YJOnlineServiceDialogFragment fragment = new YJOnlineServiceDialogFragment(mode);
		fragment.mUrl = url;
		// Set only here, so a dialog built through the constructors leaves its activity running
		// when dismissed.
		fragment.mFinishHost = true;
		fragment.show(activity.getFragmentManager(), "GrOnlineServiceDialog");
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, ResContainer.style.yj_LoginDialog_red);
		// Restores the values saved below, because re-creation goes through the no-argument
		// constructor and would otherwise lose them.
		if (savedInstanceState != null) {
			mMode = savedInstanceState.getInt("mode");
			mUrl = savedInstanceState.getString("url");
			mFinishHost = savedInstanceState.getBoolean("finishHost");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("mode", mMode);
		outState.putString("url", mUrl);
		outState.putBoolean("finishHost", mFinishHost);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResContainer.layout.yj_online_service, container, false);
		view.findViewById(ResContainer.id.gr_online_close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		WebView webView = (WebView) view.findViewById(ResContainer.id.gr_webview_online_service);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView v, String url) {
				// "http" also matches "https", so web links stay in the view; other schemes, such
				// as app chat links, go to openOutside.
				if (url.startsWith("http")) {
					return false;
				}
				openOutside(url);
				return true;
			}
		});
		if (TextUtils.isEmpty(mUrl)) {
			// Mode 2 reads the QQ key and every other mode reads the web key; the resolved address
			// is kept in mUrl, so it is also saved.
			mUrl = ImageUtils.getStringKeyForValue(getActivity(), mMode == 2 ? "gaore_kfqqaddress_url" : "gaore_kfaddress_url");
		}
		// An empty stored value reads back as "", which leads to the toast and an empty view.
		if (TextUtils.isEmpty(mUrl)) {
			ToastUtils.toastShow(getActivity(), "敬请期待");
		} else if (mUrl.startsWith("http")) {
			webView.loadUrl(mUrl);
		} else {
			openOutside(mUrl);
		}
		return view;
	}

	private void openOutside(String url) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			// startActivity throws when no installed app handles the intent, so the failure
			// becomes a toast.
			ToastUtils.toastShow(getActivity(), "请安装QQ");
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// getActivity is null once the fragment is detached, so the check keeps finish from
		// running on nothing.
		if (mFinishHost && getActivity() != null) {
			getActivity().finish();
		}
	}
}
