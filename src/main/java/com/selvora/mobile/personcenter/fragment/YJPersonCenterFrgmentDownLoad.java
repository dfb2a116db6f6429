/*
 * Customer-service page with a hotline button, an online-service button, a QQ service button in
 * non-portrait layouts, and the SDK version text. Resource ids are looked up by name at runtime
 * through ResLoader. One shared click handler tells the buttons apart by comparing the clicked
 * view with each field. The hotline opens the dialer with a configured number, or shows a toast
 * when none is set. The service buttons open YJOnlineServiceDialogFragment in mode 0, 1 or 2, all
 * under one tag.
 */
package com.selvora.mobile.personcenter.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.common.ToastUtils;
import com.selvora.mobile.YJAPI;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.widget.view.YJOnlineServiceDialogFragment;

public class YJPersonCenterFrgmentDownLoad extends Fragment implements View.OnClickListener {
	private ImageView mConsumerHotline;
	private ImageView mOnlineService;
	private ImageView mQQOnlineService;
	private TextView mVersionText;
	/**
	 * One static fragment is returned on every call to getInstance.
	 */
	private static YJPersonCenterFrgmentDownLoad mPersonCenterFragment;

	public static YJPersonCenterFrgmentDownLoad getInstance() {
		if (null == mPersonCenterFragment) {
			mPersonCenterFragment = new YJPersonCenterFrgmentDownLoad();
		}
		return mPersonCenterFragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				ResLoader.get(getActivity()).layout("yj_personcenter_download_fragment"), null);
		mConsumerHotline = (ImageView) view.findViewById(ResLoader.get(getActivity()).id("gr_consumer_hotline"));
		mOnlineService = (ImageView) view.findViewById(ResLoader.get(getActivity()).id("gr_online_service"));
		mVersionText = (TextView) view.findViewById(ResLoader.get(getActivity()).id("gr_kefu_sdkversion"));
		mConsumerHotline.setOnClickListener(this);
		mOnlineService.setOnClickListener(this);
		try {
			// In portrait the QQ button is never looked up, so mQQOnlineService stays null and
			// that branch of onClick cannot match. If the lookup finds no view, the exception from
			// setOnClickListener is caught and printed.
			if (YJBaseInfo.get().screenOrientation != Configuration.ORIENTATION_PORTRAIT) {
				mQQOnlineService = (ImageView) view.findViewById(ResLoader.get(getActivity()).id("gr_qq_online_service"));
				mQQOnlineService.setOnClickListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The version text is the SDK version with a "Y" prefix.
		mVersionText.setText("Y" + YJAPI.getInstance().getVersion());
		return view;

	}

	@Override
	public void onClick(View v) {
		if (v == mConsumerHotline) {
			try {
				// An empty configured number shows a toast; otherwise ACTION_DIAL opens the dialer
				// with the number filled in, without placing the call. Exceptions, such as having
				// no dialer, are caught here.
				if (ImageUtils.getStringKeyForValue(getActivity(), "gaore_kfaddress_phonenum").equals("")) {
					ToastUtils.toastShow(getActivity(), "敬请期待");
				} else {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
							+ ImageUtils.getStringKeyForValue(getActivity(), "gaore_kfaddress_phonenum"))));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (v == mOnlineService) {
				// Portrait uses dialog mode 0 and any other orientation uses mode 1; the QQ button
				// uses mode 2.
				if (YJBaseInfo.get().screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
					YJOnlineServiceDialogFragment onlineServiceDialogFragment = new YJOnlineServiceDialogFragment(0);
					onlineServiceDialogFragment.show(getFragmentManager(),
							"GrOnlineServiceDialog");
				} else {
					YJOnlineServiceDialogFragment onlineServiceDialogFragment = new YJOnlineServiceDialogFragment(1);
					onlineServiceDialogFragment.show(getFragmentManager(),
							"GrOnlineServiceDialog");
				}
		}
		if (v == mQQOnlineService) {
			// When QQ is not installed, a toast asks the user to install it and no dialog opens.
			if (!ImageUtils.isQQClientAvailable(getActivity())) {
				ToastUtils.toastShow(getActivity(), "请安装QQ");
				return;
			}else {
				YJOnlineServiceDialogFragment onlineServiceDialogFragment = new YJOnlineServiceDialogFragment(2);
				onlineServiceDialogFragment.show(getFragmentManager(),
						"GrOnlineServiceDialog");
			}
		}
	}
}
