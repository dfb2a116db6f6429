/*
 * Shows the order summary for the item stored under transfer key 9001, together with its price,
 * game name, role name, SDK version and a service phone line. The price is productCount divided by
 * the exchange rate, using integer division. On confirm it reads the pay type set by
 * YJInnerChooseKindFragment through setPageType and shows a progress dialog. It then runs a
 * YJControlAllPay request for that type on a pool thread. The reply comes back through
 * onGrRequestFinished, which either opens YJWebReActivity with the returned pay URL or shows a
 * toast; in both cases it closes the host activity. It also registers itself as the kind
 * fragment's click listener and with EventBus, so a YJGetEventNotify event closes the activity as
 * well.
 */
package com.selvora.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJSDK;
import com.selvora.mobile.YJAPI;
import com.selvora.mobile.YJControlCenter;
import com.selvora.mobile.YJListeners;
import com.selvora.mobile.activity.YJWebReActivity;
import com.selvora.gamesdk.alipay.YJPayType;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.dialogfragment.YJDialogFragment;
import com.selvora.mobile.eventbus.YJGetEventNotify;
import com.selvora.mobile.eventbus.event.EventBus;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJTransferInfo;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.CoinInfo;
import com.selvora.sdk.net.model.RechargeWebJavaBean;

import java.util.List;

@SuppressLint("NewApi")
public class YJInnerChooseMoneyFragment extends Fragment implements
		View.OnClickListener, YJListeners.OnClickKindChooseListener, GrRequestCallback {
	private static final String TAG = "YJInnerChooseMoneyFragment";
	private View mConvertView = null;
	private TextView mOrderMoney;
	private TextView mGameText;
	private TextView mAccountText;
	private TextView mVersionText;
	private TextView mPhoneAndQQ;
	private Button mSureButton;
	private YJControlAllPay mPayControl;
	private YJTransferInfo mToBuyInfo;
	private ScrollView mScrollView;
	/**
	 * Written only by setPageType, which the kind fragment calls from its initView and on each
	 * button click.
	 */
	private YJPayType mPayType;
	private String userName;
	private String serverId;
	private String des;
	private String agentId;
	private CoinInfo mCoinInfo;
	private int payCount;
	/**
	 * GridAdapter checks the item at this position; -1 leaves every item unchecked.
	 */
	private int mCurrentChoice = -1;
	private Dialog mProgressdialog = null;
	private StringBuffer sb;
	/**
	 * Holds serverId, payCount, userName, agentId and des, which the wechat runnable reads by
	 * index.
	 */
	private String[] mWxResultParams;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Needed for onEventMainThread to receive events; it runs on every onCreateView call.
		EventBus.getDefault().register(this);
		if (mConvertView == null) {
			mConvertView = inflater.inflate(ResContainer.layout.yj_pay_fragement_money, null);
		}
		final ViewGroup parent = (ViewGroup) mConvertView.getParent();
		if (parent != null) {
			parent.removeView(mConvertView);
		}
		initView();
		sb = new StringBuffer();
		return mConvertView;
	}

	/*************************************************************
	 * 函数名: initView <br>
	 * 功能描述: 初始化控件 <br>
	 * 输入参数: null <br>
	 * 返回值 : null
	 *************************************************************/
	private void initView() {
		// Reloaded on every initView. The kind fragment instead fills its static copy only when
		// that copy is null.
		mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(getActivity());
		mOrderMoney = (TextView) mConvertView.findViewById(ResContainer.id.gr_pay_fragment_pay_money);
		mOrderMoney.setOnClickListener(this);
		final YJTransferInfo info = YJChangeCenterView
				.getTransferInfo(9001);
		if (info != null) {
			Log.i("info", info.toString() + ".." + info.getValueByKey("productCount"));
			int coinCount = (Integer) info.getValueByKey("productCount");
			if (mCoinInfo == null) {
				Toast.makeText(getActivity(), "获取数据失败，请重试！", Toast.LENGTH_SHORT).show();
				mOrderMoney.setText("获取数据失败");
			} else {
				try {
					// productCount 605 with rate "10" shows "60元", because integer division drops
					// the remainder. A rate that does not parse sets mCoinInfo to null, so the
					// confirm button later does nothing.
					mOrderMoney.setText((coinCount / Integer.parseInt(mCoinInfo.getExchange_rate())) + "元");
				} catch (NumberFormatException e) {
					mCoinInfo = null;
					mOrderMoney.setText("获取数据失败");
				}
			}
			try {
				// mToBuyInfo stays null if info is null or the clone throws, and onClick then
				// returns early.
				mToBuyInfo = info.clone();
			} catch (CloneNotSupportedException e) {
				mToBuyInfo = null;
			}
		}
		mScrollView = (ScrollView) this.mConvertView.findViewById(ResContainer.id.gr_scrollview_pay_fragment);
		// Registers this fragment so that kind-button clicks call onClickKindChooseListener here.
		YJInnerChooseKindFragment.getInstance(this);
		mGameText = (TextView) this.mConvertView.findViewById(ResContainer.id.gr_pay_fragment_pay_game);
		mGameText.setText(ImageUtils.getApplicationName(getActivity()));
		mAccountText = (TextView) this.mConvertView.findViewById(ResContainer.id.gr_pay_fragment_pay_account);
		mAccountText.setText(YJControlCenter.getInstance().getGameRoleName(getActivity()));
		mVersionText = (TextView) this.mConvertView.findViewById(ResContainer.id.gr_pay_sdkversion);
		mVersionText.setText("Y" + YJAPI.getInstance().getVersion());
		mSureButton = (Button) this.mConvertView.findViewById(ResContainer.id.gr_sure_button);
		mSureButton.setOnClickListener(this);
		mPhoneAndQQ = (TextView) this.mConvertView.findViewById(ResContainer.id.gr_phone_qq);
		// Portrait and landscape use different format strings, but both are filled with the same
		// stored phone value.
		if (YJBaseInfo.get().screenOrientation == Configuration.ORIENTATION_PORTRAIT)
			mPhoneAndQQ.setText(String.format(
					getText(ResContainer.string.yj_grphone).toString(),
					ImageUtils.getStringKeyForValue(getActivity(), "gaore_kfaddress_phonenum")));
		else
			mPhoneAndQQ.setText(String.format(
					getText(ResContainer.string.yj_phoneandqq).toString(),
					ImageUtils.getStringKeyForValue(getActivity(), "gaore_kfaddress_phonenum")));
	}

	public void setPageType(YJPayType index) {
		mPayType = index;
	}

	/**
	 * Delivered on the main thread; getActivity is null once the fragment is detached, hence the
	 * check.
	 */
	public void onEventMainThread(YJGetEventNotify event) {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mSureButton) {
			mPayControl = new YJControlAllPay(this.getActivity());
			userName = YJSDK.getInstance().getUToken().getUsername();
			// serverId, des and productCount come from mToBuyInfo, and the price needs the rate
			// from mCoinInfo.
			if (mToBuyInfo == null || mCoinInfo == null) {
				Log.i(TAG, "toPay WdToBuyInfo or CoinInfo is null");
				return;
			}
			serverId = (String) mToBuyInfo.getValueByKey("payServerId");
			des = (String) mToBuyInfo.getValueByKey("payDescription");
			agentId = CommonFunctionUtils.getAgentId(getActivity());
			// Uses the same integer division as the displayed price, so the amount sent matches
			// the label.
			payCount = (Integer) mToBuyInfo.getValueByKey("productCount")
					/ Integer.parseInt(mCoinInfo.getExchange_rate());
			sb.setLength(0);
			switch (mPayType) {
			case zhifubao:
				// If the required app package is missing, a dialog is shown and the method returns
				// before any progress dialog or request.
				if (CommonFunctionUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
				} else {
					dialog(getActivity(), "您未安装支付宝，请安装后重试！");
					return;
				}
				if (mToBuyInfo == null) {
					Log.i(TAG, "toPay WdToBuyInfo is null");
				} else {
					mProgressdialog = new CustProgressDialog(getActivity(),
							ResContainer.style.yj_LoginDialog, "加载中...");
					mProgressdialog.show();
					// The request runs off the main thread; its reply comes back through
					// onGrRequestFinished with tag "alipay".
					YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
						@Override
						public void run() {
							mPayControl.getAlipayId(serverId, String.valueOf(payCount),
									userName, des, "alipay", YJInnerChooseMoneyFragment.this);
						}
					});
				}
				break;
			case wechat:
				if (CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
				} else {
					dialog(getActivity(), "您未安装微信，请安装后重试！");
					return;
				}
				if (mToBuyInfo == null) {
					Log.i(TAG, "toPay wechat WdToBuyInfo is null");
				} else {
					mProgressdialog = new CustProgressDialog(getActivity(), ResContainer.style.yj_LoginDialog,
							"加载中...");
					mProgressdialog.show();
					payCount = (Integer) mToBuyInfo.getValueByKey("productCount")
							/ Integer.parseInt(mCoinInfo.getExchange_rate());
					// The wechat request is the only one that also passes agentId.
					mWxResultParams = new String[5];
					mWxResultParams[0] = serverId;
					mWxResultParams[1] = String.valueOf(payCount);
					mWxResultParams[2] = userName;
					mWxResultParams[3] = agentId;
					mWxResultParams[4] = des;
					YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
						@Override
						public void run() {
							mPayControl.getWechatId(mWxResultParams[0], mWxResultParams[1],
									mWxResultParams[2], mWxResultParams[3],
									mWxResultParams[4], "wechat", YJInnerChooseMoneyFragment.this);
						}
					});
				}
				break;
			// The upmp path has no installed-app check.
			case upmp:
				if (mToBuyInfo == null) {
					Log.i(TAG, "toPay WdToBuyInfo is null");
				} else {
					mProgressdialog = new CustProgressDialog(getActivity(),
							ResContainer.style.yj_LoginDialog, "加载中...");
					mProgressdialog.show();
					YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
						@Override
						public void run() {
							mPayControl.getUpmpOrderInfo(serverId,
									String.valueOf(payCount), userName,
									des, "upmp", YJInnerChooseMoneyFragment.this);
						}
					});
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClickKindChooseListener() {
		mScrollView.scrollTo(0, 0);
	}

	private void dialog(Activity activity, String message) {
		YJDialogFragment YJdialogfragment = new YJDialogFragment(message);
		YJdialogfragment.show(activity.getFragmentManager(), "");
	}

	@Override
	public void onGrRequestFinished(String tag, Object response) {
		// The progress dialog is cancelled before the activity check, so it is dismissed even when
		// the fragment has already detached.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		// The reply can arrive after the fragment has detached; in that case no intent, toast or
		// finish happens.
		if (getActivity() == null) {
			return;
		}
		RechargeWebJavaBean model = (RechargeWebJavaBean) response;
		if (tag.equals("alipay")) {
			// Success needs a model with non-null msg and orderid, a pay_url that is not "", and a
			// non-zero ret. Every outcome closes the host activity.
			if (model != null && model.getMsg() != null
					&& model.getOrderid() != null
					&& !"".equals(model.getPay_url()) && model.getRet() != 0) {
					Intent webIntent = new Intent(getActivity(), YJWebReActivity.class);
					webIntent.putExtra("order_id", model.getOrderid());
					// The "bg" extra differs for each kind: "alipay", "wei" or "upmp".
					webIntent.putExtra("bg", "alipay");
					webIntent.putExtra("pay_url", model.getPay_url());
					startActivity(webIntent);
					getActivity().finish();
			} else {
				ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");
				getActivity().finish();
				Log.i("alipay params null , return");
			}
		} else if (tag.equals("wechat")) {
			if (model != null && model.getMsg() != null
					&& model.getOrderid() != null
					&& !"".equals(model.getPay_url()) && model.getRet() != 0) {
					Intent webIntent = new Intent(getActivity(), YJWebReActivity.class);
					webIntent.putExtra("order_id", model.getOrderid());
					webIntent.putExtra("bg", "wei");
					webIntent.putExtra("pay_url", model.getPay_url());
					startActivity(webIntent);
					getActivity().finish();
			} else {
				ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");
				getActivity().finish();
				Log.i("wx params null , return");
			}
		} else if (tag.equals("upmp")) {
			if (model != null && model.getMsg() != null
					&& model.getOrderid() != null
					&& !"".equals(model.getPay_url()) && model.getRet() != 0) {
					Intent webIntent = new Intent(getActivity(), YJWebReActivity.class);
					webIntent.putExtra("order_id", model.getOrderid());
					webIntent.putExtra("bg", "upmp");
					webIntent.putExtra("pay_url", model.getPay_url());
					startActivity(webIntent);
					getActivity().finish();
			} else {
				ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");
				getActivity().finish();
				Log.i("upmp params null , return");
			}
		}
	}

	/**
	 * Lists amount strings as CheckBox cells, checking the one at mCurrentChoice from the outer
	 * fragment.
	 */
	public class GridAdapter extends BaseAdapter {

		private Context mContext;
		private List<String> mList = null;
		private LayoutInflater mInflater;

		public GridAdapter(Context context) {
			mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setList(List<String> list) {
			mList = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A list that was never set counts as empty.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup viewGroup) {
			CheckBox data;
			Log.i(TAG, "getView index: " + index + "....." + mCurrentChoice);
			// The CheckBox is kept in the row's tag, so recycled rows skip the findViewById
			// lookup.
			if (convertView == null) {
				convertView = mInflater.inflate(ResContainer.layout.yj_pay_gridview_item, null);
				data = (CheckBox) convertView.findViewById(ResContainer.id.gr_text_item);
				convertView.setTag(data);
			} else {
				data = (CheckBox) convertView.getTag();
			}

			final String info = mList.get(index);
			if (info != null) {
				data.setText(info + "元");
			}
			// Both branches set the state because a recycled row keeps the checked state of its
			// last use.
			if (index == mCurrentChoice) {
				data.setChecked(true);
			} else {
				data.setChecked(false);
			}
			return convertView;
		}
	}
}
