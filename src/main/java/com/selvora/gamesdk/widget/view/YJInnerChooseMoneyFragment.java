/*
 * Shows the coin purchase confirmation page and starts a payment through the Alipay, WeChat or
 * upmp channel. initView reads the pending purchase from YJChangeCenterView and the stored
 * exchange rate, turns the coin count into a yuan amount, and fills in the game, role and version
 * labels. The confirm button shows a progress dialog and sends a request on the shared thread pool
 * for the channel chosen by setPageType. Each reply comes back to onGrRequestFinished under a flag
 * that names the request, and that method hands off to the matching payment call. Outcomes posted
 * to mHandler become a result code, which is forwarded to the registered pay-process listener.
 */
package com.selvora.gamesdk.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.heepay.plugin.api.HeepayPlugin;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.selvora.gamesdk.YJCallBackListener;
import com.selvora.gamesdk.YJControlCenter;
import com.selvora.gamesdk.YJListeners;
import com.selvora.gamesdk.YJPlatform;
import com.selvora.gamesdk.alipay.YJPayType;
import com.selvora.mobile.alipay.YJResultChecker;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.gamesdk.fragmentdialog.YJDialogFragment;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.sdk.net.model.AlipayOrderResult;
import com.selvora.sdk.net.model.CoinInfo;
import com.selvora.sdk.net.model.HeepayInfo;
import com.selvora.gamesdk.net.service.PayService;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.common.ToastUtils;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.utils.YJThreadManager;
import com.selvora.gamesdk.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJTransferInfo;

@SuppressLint("NewApi") 
public class YJInnerChooseMoneyFragment extends Fragment implements View.OnClickListener,
		YJListeners.OnClickKindChooseListener, YJRequestCallback {
	private static final String TAG = "YJInnerChooseMoneyFragment";
	private View mConvertView = null;
	private ScrollView mScrollView;
	private TextView mOrderMoney;
	private TextView mGameText;
	private TextView mAccountText;
	private TextView mVersionText;
	private TextView mPhoneAndQQ;
	private Button mSureButton;
	private TextView mChangeTypeText;
	/**
	 * The selected channel, which onClick switches on; initView sets it to wechat through
	 * setPageType, and only zhifubao, wechat and upmp start a payment.
	 */
	private YJPayType mPayType;
	private Dialog mProgressdialog = null;
	private CoinInfo mCoinInfo;
	/**
	 * A clone of the purchase info. serverId, des and payCount are read from it, and it is handed
	 * to the alipay and upmp payment calls.
	 */
	private YJTransferInfo mToBuyInfo;
	
	/** 玩家账号 */
	private String userName;
	/** 服务器id */
	private String serverId;
	/** 商品描述 */
	private String des;
	private String agentId;
	/**
	 * The price in yuan: the coin count divided by the exchange rate with integer division.
	 */
	private int payCount;

    private YJControlAllPay payControl;
    
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// The inflated view is kept across calls, so a recreated view reuses the same widgets,
		// though initView still runs every time.
		if(mConvertView == null){
			mConvertView = inflater.inflate(Gaore_R.layout.gaore_pay_fragement_money, null);
		}
		
		// A View can have only one parent, so the reused view is detached from its old container
		// before it is returned for re-attachment.
		ViewGroup parent = (ViewGroup) mConvertView.getParent();
		if(parent != null){
			parent.removeView(mConvertView);
		}
		initView();
		
		return mConvertView;
	}
	
	private void initView(){
		mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(getActivity());
		mOrderMoney = (TextView) mConvertView.findViewById(Gaore_R.id.gaore_pay_fragment_pay_money);
		YJTransferInfo info = YJChangeCenterView.getTransferInfo(9001);
		if(info != null){
			// For example, 600 coins at a stored rate of "10" show "60元". 605 coins also give 60,
			// because integer division drops the remainder.
			int coinCount = (Integer) info.getValueByKey("productCount");
			if(mCoinInfo == null || mCoinInfo.getExchange_rate() == null){
				Toast.makeText(getActivity(), "获取数据失败，请重试！", Toast.LENGTH_SHORT).show();
				mOrderMoney.setText("获取数据失败");
				return ;
			}
			mOrderMoney.setText(coinCount/Integer.parseInt(mCoinInfo.getExchange_rate()) + "元");
			try {
				// If cloning is refused, mToBuyInfo stays null, and each payment branch in onClick
				// stops at its null check.
				mToBuyInfo = info.clone();
			} catch (CloneNotSupportedException e) {
				mToBuyInfo = null;
			}
		}
		mScrollView = (ScrollView) mConvertView.findViewById(Gaore_R.id.gaore_scrollview_pay_fragment);
		
		YJInnerChooseKindFragment.getInstance(this);
		
		mChangeTypeText = (TextView) mConvertView.findViewById(Gaore_R.id.gaore_show_exchange_rate_text);
		
		mGameText = (TextView) mConvertView.findViewById(Gaore_R.id.gaore_pay_fragment_pay_game);
		
		mGameText.setText("游戏名称：   " + ImageUtils.getApplicationName(getActivity()));
		
		mAccountText = (TextView) mConvertView.findViewById(Gaore_R.id.gaore_pay_fragment_pay_account);
		mAccountText.setText("角色名称：   " + YJControlCenter.getInstance().getGameRoleName(getActivity()));
		
		mVersionText = (TextView) mConvertView.findViewById(Gaore_R.id.gaore_pay_sdkversion);
		mVersionText.setText("D" + YJPlatform.sharedInstance().getVersion());
		
		mSureButton = (Button) mConvertView.findViewById(Gaore_R.id.gaore_sure_button);
		mSureButton.setOnClickListener(this);
		
		mPhoneAndQQ = (TextView) mConvertView.findViewById(Gaore_R.id.gaore_phone_qq);

		if (YJBaseInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			mPhoneAndQQ.setText(String.format(getText(
					Gaore_R.string.gaore_phoneandqq).toString(), ImageUtils
					.getStringKeyForValue(getActivity(),
							"gaore_kfaddress_phonenum")));
		} else {
			mPhoneAndQQ.setText(String.format(getText(
					Gaore_R.string.gaore_phoneandqq).toString(), ImageUtils
					.getStringKeyForValue(getActivity(),
							"gaore_kfaddress_phonenum")));
		}
		
		userName = YJControlCenter.getInstance().getAccount(getActivity());
		serverId = (String) mToBuyInfo.getValueByKey("payServerId");
		des = (String) mToBuyInfo.getValueByKey("payDescription");
		agentId = CommonFunctionUtils.getAgentId(getActivity());
		payCount = (Integer) mToBuyInfo.getValueByKey("productCount") / Integer.parseInt(mCoinInfo.getExchange_rate()); 
		// mHandler is already built by its field initializer at construction, so the controller
		// gets a live handler to post payment outcomes to.
		payControl =  new YJControlAllPay(getActivity(), mHandler);
		setPageType(YJPayType.wechat);
	}
	
	public void setPageType(YJPayType payType){
		this.mPayType = payType;
		switch (mPayType) {
		case zhifubao:
			mChangeTypeText.setText(Gaore_R.string.gaore_pay_alipay);
			break;
		case wechat:
			mChangeTypeText.setText(Gaore_R.string.gaore_pay_wechat);
			break;
		case upmp:
			mChangeTypeText.setText(Gaore_R.string.gaore_pay_upmp);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each branch creates a new progress dialog before it starts its request. The dialog is
		// dismissed through mHandler or when the WeChat flow finishes.
		if(v == mSureButton){
			switch (mPayType) {
			case zhifubao:
				if(mToBuyInfo == null){
					Log.i("gaore", "toPay WdToBuyInfo is null");
					return ;
				}
				mProgressdialog = new CustProgressDialog(getActivity(), Gaore_R.style.gaore_LoginDialog, getString(Gaore_R.string.gaore_is_loading));
				mProgressdialog.show();
				
				YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					
					@Override
					public void run() {
						// The request runs off the UI thread. Its reply reaches
						// onGrRequestFinished with the String class name as its flag.
						payControl.getAlipayId(serverId, String.valueOf(payCount), userName, agentId, des, String.class.getName(), YJInnerChooseMoneyFragment.this);
					}
				});
				break;
			case wechat:
				// The install check comes before the null check, so a missing WeChat app is
				// reported even when there is no purchase info.
				if(!CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")){
					dialog(getActivity(), "您尚未安装微信，请安装后重试！");
					return ;
				}
				if(mToBuyInfo == null){
					Log.i(TAG, "toPay wechat WdToBuyInfo is null");
					return ;
				}
				mProgressdialog = new CustProgressDialog(getActivity(), Gaore_R.style.gaore_LoginDialog, getString(Gaore_R.string.gaore_is_loading));
				mProgressdialog.show();
				YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						// This only asks which WeChat route to use. The order itself is created
						// later in onGrRequestFinished under the "wechat" flag.
						new PayService().getWftPayWay(YJBaseInfo.gAppId, "wechat", YJInnerChooseMoneyFragment.this);
					}
				});
				break;
			case upmp:
				if(mToBuyInfo == null){
					Log.i(TAG, "toPay WdToBuyInfo is null");
					return ;
				}
				mProgressdialog = new CustProgressDialog(getActivity(), Gaore_R.style.gaore_LoginDialog, getString(Gaore_R.string.gaore_is_loading));
				mProgressdialog.show();
				
				YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					
					@Override
					public void run() {
						payControl.getUpmpOrderInfo(serverId, String.valueOf(payCount), userName, agentId, des, AlipayOrderResult.class.getName(), YJInnerChooseMoneyFragment.this);
					}
				});
				
				break;

			default:
				break;
			}
		}
		
	}
	
	@SuppressWarnings("deprecation")
	private void dialog(Activity ctx) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(getString(Gaore_R.string.gaore_alipay_fail));
		builder.setNegativeButton(getString(Gaore_R.string.gaore_show_ensure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						YJChangeCenterView.exitPlatform();
						dialog.dismiss();
						YJBaseInfo.gIsPayCallback = true;
					}
				});
		builder.setCancelable(false);
		builder.create().show();
	}
	
	
	/** 支付结果：0 成功，-150 失败，-151 取消 */
	private Handler mHandler = new Handler(){
		
		public void handleMessage(Message msg) {
			int result = 1;
			// result starts at 1, and a code keeps that value only if the Alipay branch throws
			// before it assigns one.
			switch (msg.what) {
			case -73:
				String strRet = (String) msg.obj;
				try {
					final String tradeStatus = "resultStatus={";
					// The code takes the text between "resultStatus={" and "};memo=". For
					// "resultStatus={9000};memo=", the start is 0 + 14 = 14 and the end is 18,
					// which gives "9000".
					int imemoStart = strRet.indexOf("resultStatus=");
					imemoStart += tradeStatus.length();
					int imemoEnd = strRet.indexOf("};memo=");
					String tradeStatusCheck = strRet.substring(imemoStart, imemoEnd);
					
					YJResultChecker resultChecker = new YJResultChecker(strRet);
					int retVal = resultChecker.checkSign();
					
					// A checkSign return of 1 counts as failure whatever the status text says.
					// Otherwise, only "9000" counts as success.
					if (retVal == 1) {
						//交易失败
						result = -150;
					} else {
						if (tradeStatusCheck.equals("9000")) {
							result = 0;
							YJChangeCenterView.exitPlatform();
							YJBaseInfo.gIsPayCallback = true;
						} else {
							//交易失败
							result = -150;
						}
					}
				} catch (Exception e) {
					// A missing marker makes substring throw. result then stays 1, which is still
					// forwarded but shows no failure dialog.
					e.printStackTrace();
				}
			break;
			
			case -79:
				result = 0;
			break;
			
			case -80:
				// This only closes the progress dialog and returns, so the listener gets no result
				// for this code.
				CommonFunctionUtils.cancelDialog(mProgressdialog);
				return ;
			case -78:
			case -77:
			case -76:
				result = -150;
				break;
			case -75:
				result = -151;
				break;
			
			default:
				result = -150;
				break;
			}
			
			// Every code except -80 reaches this point, so the dialog is closed and the listener
			// is told exactly once per message.
			CommonFunctionUtils.cancelDialog(mProgressdialog);
			if (YJCallBackListener.mOnPayProcessListener != null) {
				YJCallBackListener.mOnPayProcessListener.sendEmptyMessage(result);
			}
			
			// Only failures open the blocking dialog. A -151 cancel is reported to the listener
			// silently.
			if(result == -150){
				dialog(getActivity());
			}
		}
	};

	@Override
	public void onClickKindChooseListener() {
		// Resets the page to the top after a pay kind is chosen.
		mScrollView.scrollTo(0, 0);
	}
	
	/**
	 * Shows a plain message dialog, used here to tell the user that the WeChat app is missing.
	 */
	private void dialog(Activity ctx, String msg) {
		
		YJDialogFragment grdialogfragment = new YJDialogFragment(msg);
		grdialogfragment.show(ctx.getFragmentManager(), "");
	}
	
	@Override
	public void onGrRequestFinished(String flag, Object object) {
		// A reply of "-1" from the Alipay order request becomes message -78, which maps to -150
		// and the failure dialog. Any other string is used as the order id for alipay.
		if(flag.equals(String.class.getName())){
			String result = (String) object;
			if(!result.equals("-1")){
				payControl.alipay(9001, mToBuyInfo, result);
			}else{
				mHandler.sendEmptyMessage(-78);
			}
		} else if (flag.equals(AlipayOrderResult.class.getName())) {
			AlipayOrderResult result = (AlipayOrderResult) object;
			// The upmp reply must carry both a message and an order id. Otherwise the host
			// activity is closed and the user is asked to order again.
			if (result != null && result.getMsg() != null && result.getOrderid() != null) {
				if(!result.equals("-1")){
					payControl.setAlipayId(result.getOrderid());
					payControl.upmpPay(getActivity(), 9001, mToBuyInfo);
				}else{
					mHandler.sendEmptyMessage(-78);
				}
			} else {
				getActivity().finish();
				ToastUtils.toastShow(getActivity(), "提交数据失败，请重新下单");
			}

		} else if (flag.equals("wechat")) {
			// The current field values are copied into a final array so the anonymous Runnables
			// can use them. The two routes send the same five values with different flags.
			final String[] strParmas = { serverId, String.valueOf(payCount), userName,
					agentId, des };
			String result = (String) object;
			final String THIRDPAY = "0";
			// A reply of "0" picks the route answered under "wechat_1", and any other non-null
			// reply picks "wechat_2". A null reply starts neither route.
			if (result != null) {
				if (result.equals(THIRDPAY)) {
					YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
						@Override
						public void run() {
							payControl.heepayWechatUpload(strParmas[0], strParmas[1], strParmas[2],
									strParmas[3], strParmas[4], "wechat_1", YJInnerChooseMoneyFragment.this);
						}
					});
				} else {
					YJThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
						@Override
						public void run() {
							payControl.getWechatId(strParmas[0], strParmas[1], strParmas[2],
									strParmas[3], strParmas[4], "wechat_2", YJInnerChooseMoneyFragment.this);
						}
					});
				}
			}

		} else if (flag.equals("wechat_1")) {

			HeepayInfo info = (HeepayInfo) object;
			String payType = "30";
			if (info != null) {
				Log.i("gaore", info.getToken_id() + "," + info.getAgent_id()
						+ "," + info.getAgent_bill_id() + "," + payType);
				// The plugin gets a single comma-joined string made of the token id, agent id,
				// bill id and the fixed type "30", in that order.
				HeepayPlugin.pay(getActivity(),
						info.getToken_id() + "," + info.getAgent_id() + ","
								+ info.getAgent_bill_id() + "," + payType);
			}
		} else if (flag.equals("wechat_2")) {
			AlipayOrderResult result = (AlipayOrderResult) object;
			RequestMsg msg = new RequestMsg();
			// The amount goes in hundredths of a yuan, so a payCount of 60 sends 6000. The string
			// round trip returns payCount unchanged.
			msg.setMoney(Integer.valueOf(String.valueOf(payCount)) * 100);
			msg.setTokenId(result.getToken_id());
			msg.setOutTradeNo(result.getOrderid());
			msg.setTradeType(MainApplication.PAY_WX_WAP);
			PayPlugin.unifiedH5Pay(getActivity(), msg);
		}
	}
}
