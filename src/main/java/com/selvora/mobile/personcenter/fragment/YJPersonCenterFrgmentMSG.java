/*
 * Lists the user's messages in a single shared fragment and opens a detail fragment when a message
 * is tapped. A caller supplies the message data and a parent handler through addData before the
 * fragment is created. The detail fragment is handed msgHandler. A 10006 reply whose ret is 1
 * triggers a fresh message request, and the reply to that request refreshes the list and is
 * forwarded to the parent handler.
 */
package com.selvora.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvora.mobile.YJAPI;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.personcenter.fragment.adapter.YJMsgFragmentAdapter;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.sdk.net.model.AlreadyReadJBean;
import com.selvora.sdk.net.model.MsgFragmentJBean;
import com.selvora.sdk.net.service.SystemService;
import com.selvora.statistics.util.Util;

import java.util.List;

public class YJPersonCenterFrgmentMSG extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Shared instance; the message bean is static too, so every view creation reads the data last
	 * passed to addData.
	 */
	private static YJPersonCenterFrgmentMSG suggestFragment;
	/** 传递的用于展示数据的对象 */
	private static MsgFragmentJBean mMsgBeen;
	/** 用于展示信息的ListView */
	private ListView mMsgList;
	/** mlist 装载消息数据的集合 */
	private List<MsgFragmentJBean.Datas> mList;
	/** mMsgFragmentAdapter 数据适配器 */
	private YJMsgFragmentAdapter mMsgFragmentAdapter;
	private Handler mPersonHandler;
	private FragmentManager mManager = null;

	public static YJPersonCenterFrgmentMSG getInstance() {
		if (suggestFragment == null) {
			suggestFragment = new YJPersonCenterFrgmentMSG();
		}
		return suggestFragment;
	}

	/**
	 * Must be called before onCreate, which reads the bean's data without a null check.
	 */
	public void addData(MsgFragmentJBean MsgBeen,
			Handler personHandler) {
		mMsgBeen = MsgBeen;
		this.mPersonHandler = personHandler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mList = mMsgBeen.getData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View view = LayoutInflater.from(getActivity()).inflate(
				ResContainer.layout.yj_personcenter_msg_fragment, null);
		mMsgList = (ListView) view
				.findViewById(ResContainer.id.gr_listview_fragment_msg);
		mMsgList.setOnItemClickListener(this);
		mMsgFragmentAdapter = new YJMsgFragmentAdapter();
		mMsgList.setAdapter(mMsgFragmentAdapter);
		mMsgFragmentAdapter.addData(mList);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		// When the version-tag metadata is 1, a manager must already have been supplied through
		// setmManager; otherwise the activity's manager is used.
		if (Util.getIntFromMateData(getActivity(), "GAORE_VERSION_TAG") != 1) {
			mManager = getActivity().getFragmentManager();
		}
		FragmentTransaction transaction = mManager.beginTransaction();
		// The detail singleton is given the tapped message and this fragment's handler before it
		// is placed, so its replies come back to msgHandler.
		YJMsgFragmentDetail.getInstance().addData(mList.get(position), msgHandler);
		transaction.replace(ResContainer.id.gr_personcenter_fragment, YJMsgFragmentDetail
				.getInstance());
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/** 读完信息返回消息的handler */
	private Handler msgHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Message message;
			switch (msg.what) {
			case 10006:
				AlreadyReadJBean alreadjbean = (AlreadyReadJBean) msg.obj;
				// Only a ret of 1 triggers a reload. The reload asks for code 10015 and names this
				// same handler, so its reply lands in the next case.
				if (alreadjbean.getRet() == 1) {
					SystemService.getInstance().getMsgData(
							YJBaseInfo.get().gAppId,
							Util.getDeviceParams(getActivity()),
							msgHandler, 10015,
							-10000,
							YJBaseInfo.get().gSessionObj.getSessionid(),
							YJAPI.getInstance().getAccount(getActivity()), YJAPI.getInstance().getUid());
				}
				break;
			case 10015:
				MsgFragmentJBean jbean = ((MsgFragmentJBean) msg.obj);
				mList = jbean.getData();
				mMsgFragmentAdapter.addData(mList);
				// The parent handler receives the same code 10015 and the new bean, after the
				// local list and adapter have been updated.
				message = mPersonHandler.obtainMessage();
				message.what = msg.what;
				message.obj = jbean;
				mPersonHandler.sendMessage(message);
				break;

			default:
				break;
			}
		};
	};

	public FragmentManager getmManager() {
		return mManager;
	}

	public void setmManager(FragmentManager mManager) {
		this.mManager = mManager;
	}
}
