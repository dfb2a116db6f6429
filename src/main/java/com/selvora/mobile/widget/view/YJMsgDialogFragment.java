/*
 * Shows a loading panel, requests the message data for the current app, session and account, and
 * waits for the reply on mMsgHandler. When the reply arrives, the handler hides the progress
 * panel, passes the data and the same handler to the shared message-list fragment, and places that
 * fragment in the container through the child fragment manager. The close button dismisses the
 * dialog.
 */
package com.selvora.mobile.widget.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvora.mobile.YJAPI;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.personcenter.fragment.YJPersonCenterFrgmentMSG;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.sdk.net.model.MsgFragmentJBean;
import com.selvora.sdk.net.service.SystemService;
import com.selvora.statistics.util.Util;

/**
 * 消息界面的Dialog，内部承载消息列表Fragment（悬浮菜单的对话框模式）
 */
public class YJMsgDialogFragment extends DialogFragment implements View.OnClickListener {

	private ImageView mCloseBtn;
	private LinearLayout mProgressBar;
	private RelativeLayout mFragment;

	/**
	 * The no-argument Handler is bound to the looper of the thread that creates the fragment, and
	 * the replies are handled on that thread.
	 */
	private Handler mMsgHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, so later messages sent back by the list only toggle
			// visibility and do not trigger another fragment swap.
			mProgressBar.setVisibility(View.GONE);
			mFragment.setVisibility(View.VISIBLE);
			// 10005: 首次获取的消息；10015: 消息列表读完一条后刷新的数据
			if (msg.what == 10005 && isAdded()) {
				// isAdded guards this block, so a reply that arrives after the dialog was
				// dismissed never reaches the child fragment manager.
				YJPersonCenterFrgmentMSG.getInstance().addData((MsgFragmentJBean) msg.obj, mMsgHandler);
				YJPersonCenterFrgmentMSG.getInstance().setmManager(getChildFragmentManager());
				// commitAllowingStateLoss lets the swap go through even if the activity has
				// already saved its state.
				getChildFragmentManager().beginTransaction()
						.replace(ResContainer.id.gr_personcenter_fragment, YJPersonCenterFrgmentMSG.getInstance()).commitAllowingStateLoss();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, ResContainer.style.yj_LoginDialog_red);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResContainer.layout.yj_msg, container);
		ImageView logo = (ImageView) view.findViewById(ResContainer.id.gr_dialog_title_bar_button);
		ImageView logoBg = (ImageView) view.findViewById(ResContainer.id.gr_msg_part_logo);
		view.findViewById(ResContainer.id.gr_dialog_title_bar_button_left).setVisibility(View.GONE);
		mCloseBtn = (ImageView) view.findViewById(ResContainer.id.gr_dialog_title_bar_button_right);
		mCloseBtn.setVisibility(View.VISIBLE);
		mCloseBtn.setOnClickListener(this);
		mProgressBar = (LinearLayout) view.findViewById(ResContainer.id.gr_ll_login_progress);
		mProgressBar.setVisibility(View.VISIBLE);
		mFragment = (RelativeLayout) view.findViewById(ResContainer.id.gr_personcenter_fragment);
		// 宿主应用有自己的logo时隐藏默认logo
		if (Util.getIntFromMateData(getActivity(), "GAORE_LOGO_SHOW") == 1) {
			logo.setVisibility(View.GONE);
			logoBg.setVisibility(View.GONE);
		}
		// Passes 10005 as the message code, matching the handler's branch; gSessionObj is
		// dereferenced here, so a session must already exist.
		SystemService.getInstance().getMsgData(YJBaseInfo.get().gAppId, Util.getDeviceParams(getActivity()), mMsgHandler,
				10005, -10000, YJBaseInfo.get().gSessionObj.getSessionid(),
				YJAPI.getInstance().getAccount(getActivity()), YJAPI.getInstance().getUid());
		Util.applyDialogCompat(getDialog());
		return view;
	}

	@Override
	public void onClick(View v) {
		// The close button is the only view that registers this listener.
		if (v == mCloseBtn) {
			dismiss();
		}
	}
}
