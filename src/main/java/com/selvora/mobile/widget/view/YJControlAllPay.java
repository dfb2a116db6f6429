/*
 * Builds payment orders for several channels and hands the server's reply back to the caller. The
 * Alipay, UnionPay and WeChat request methods read the app id and key from YJBaseInfo and wait for
 * a PayService upload call to return. They then pass the resulting bean, or null if the call
 * threw, to YJRequestSend.doGrRequestFinished along with the flag, the callback and the shared
 * main-looper Handler. heepayWechatUpload instead returns its bean directly. getAlipayOrderInfo
 * builds the Alipay order string from the transfer info, the coin exchange rate captured at
 * construction and alipayId, so setAlipayId must be called before it.
 */
package com.selvora.mobile.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvora.common.Log;
import com.selvora.mobile.YJListeners;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.widget.YJTransferInfo;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.AlipayOrderResult;
import com.selvora.sdk.net.model.CoinInfo;
import com.selvora.sdk.net.model.HeepayInfo;
import com.selvora.sdk.net.model.RechargeWebJavaBean;
import com.selvora.sdk.net.service.PayService;
import com.selvora.sdk.net.utilss.Rsa;
import com.selvora.sdk.net.utilss.YJRequestSend;

/**
 * <br>More : 管理支付相关的请求
 */
public class YJControlAllPay {

	private static final String TAG = "YJControlAllPay";
	private Context mContext;
	/**
	 * Copied from the static YJInnerChooseKindFragment.mCoinInfo when this object is constructed,
	 * so later changes to that field are not seen here. If it is null, getAlipayOrderInfo throws a
	 * NullPointerException.
	 */
	private CoinInfo mCoinInfo;
	/**
	 * This Handler is static and shared by all instances. Each constructor replaces it with a new
	 * Handler on the main looper.
	 */
	private static Handler mMainLoopHandler;
	private static final Object object = new Object();
	/**
	 * 支付流程结束后回调监听器
	 */
	private static YJListeners.OnPayFinishListener mOnPayFinishListener = null;
	/**
	 * Used as the suffix of out_trade_no in getAlipayOrderInfo.
	 */
	private String alipayId = null;

	public YJControlAllPay(Context ctx) {
		mContext = ctx;
		mCoinInfo = YJInnerChooseKindFragment.mCoinInfo;
		mMainLoopHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 
	 * 加入支付监听器
	 * 
	 * @param listener
	 *            监听器
	 */
	public static void setOnPayFinishListener(YJListeners.OnPayFinishListener listener) {
		mOnPayFinishListener = listener;
	}

	public static Handler getMainLoopHandler() {
		// Creates the Handler lazily so this static getter also works before any instance has been
		// constructed.
		if (mMainLoopHandler == null) {
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mMainLoopHandler;
	}

	public String getAlipayId() {
		return alipayId;
	}

	public void setAlipayId(String alipayId) {
		this.alipayId = alipayId;
	}

	/**
	 * 下单处理
	 * 
	 * @param rsbean
	 *            支付信息
	 * @param alipayOrderResult
	 *            服务器返回的支付宝订单参数
	 * @return 订单信息字符串
	 */
	public String getAlipayOrderInfo(Context context,YJTransferInfo rsbean,AlipayOrderResult alipayOrderResult) {
		// The RMB amount is the product count divided by the exchange rate, using integer
		// division. For example, 1000 coins at rate "10" gives 100, and 1005 coins also gives 100.
		// A non-numeric rate throws NumberFormatException, and a rate of "0" throws
		// ArithmeticException.
		int payCount=((int)rsbean.getValueByKey("productCount"))/Integer.parseInt(mCoinInfo.getExchange_rate());
		Log.i(TAG,"getOrderInfo payCount:"+payCount);
		// With app id "123" and alipayId "abc", this gives "123_abc". If alipayId was never set,
		// the suffix is the text "null".
		String trade_no = YJBaseInfo.get().gAppId + "_" + alipayId;
		// Every field is written as key="value" and the fields are joined with "&". The caller
		// signs this string, so the field order and the quoting matter.
		String strOrderInfo= "partner=" + "\"" + alipayOrderResult.getPartnerid() + "\"";
		strOrderInfo += "&";
		strOrderInfo+="seller_id=\"" + alipayOrderResult.getPartnerid() + "\"";
		strOrderInfo += "&";
		strOrderInfo +="out_trade_no=\"" + trade_no + "\"";
		strOrderInfo += "&";
		strOrderInfo +="subject=\"" + "虚拟币购买" + "\"";
		strOrderInfo += "&";
		strOrderInfo +="body=\"" + rsbean.getValueByKey("payDescription") + ":" + rsbean.getValueByKey("productCount") + "\""; 
		strOrderInfo += "&";
		strOrderInfo+="total_fee=\"" + payCount + "\"";
		strOrderInfo += "&";
		strOrderInfo +=  "notify_url=\""+ alipayOrderResult.getNotify_url() +"\"";
		strOrderInfo += "&service=\"mobile.securitypay.pay\"";
		strOrderInfo += "&payment_type=\"1\"";
		strOrderInfo += "&_input_charset=\"utf-8\"";
		strOrderInfo += "&it_b_pay=\"30m\"";
		strOrderInfo += "&return_url=\"m.alipay.com\"";
        			
		Log.i(TAG,"alipay getOrderInfo:"+strOrderInfo);		
		return strOrderInfo;
	}
	
	/**
	 * 获取签名方式
	 * 
	 * @return 签名方式参数
	 */
	public String getSignType() {
		// Returns a ready-made key="value" fragment for the caller to append to the signed order
		// string.
		return "sign_type=" + "\"RSA\"";
	}

	/**
	 * The type argument is not used; only content is passed to Rsa.sign.
	 */
	public String sign(String type, String content) {
		return Rsa.sign(content, "");
	}
	
	/**
	 * 获取支付宝预订单号
	 * 
	 * @param serverId
	 *            区id
	 * @param payMoney
	 *            支付rmb
	 * @param userName
	 *            用户名
	 * @param orderid
	 *            订单号
	 * @param flag
	 *            标签
	 * @param grRequestCallback
	 *            回调
	 */
	public void getAlipayId(String serverId, String payMoney, String userName,String orderid,String flag,
			GrRequestCallback grRequestCallback) {
		// Stays null if the upload throws, so the callback below still fires, but with a null
		// result.
		RechargeWebJavaBean rsbean = null;
		String app_id = YJBaseInfo.get().gAppId;
		String app_key = YJBaseInfo.get().gAppKey;
		PayService mPayService = new PayService();
		try {
			// Argument order here is agent id, site id, then order id. UpmpUpload below takes the
			// order id before the site id.
			rsbean = mPayService.alipayUpload(app_id, app_key, serverId, payMoney, userName,
					CommonFunctionUtils.getAgentId(mContext),CommonFunctionUtils.getSiteId(mContext),orderid,""+ImageUtils.getIntKeyForValue(mContext,"gaore_login_platformType"));
		} catch (Exception e) {
			Log.e(TAG,"getAlipayId exc:"+e.toString());
			e.printStackTrace();
		}
		// Runs on both success and failure, giving the callback the flag so the caller can tell
		// which request finished.
		YJRequestSend.doGrRequestFinished(flag, rsbean, grRequestCallback,
				getMainLoopHandler());
	}

	/**
	 * 获取银联支付服务器信息
	 * 
	 * @param serverId
	 * @param payMoney
	 * @param userName
	 * @param orderid
	 * @param flag
	 * @param grRequestCallback
	 */
	public void getUpmpOrderInfo(String serverId, String payMoney,
			String userName,String orderid, String flag, GrRequestCallback grRequestCallback) {
		RechargeWebJavaBean rsbean = null;
		String app_id = YJBaseInfo.get().gAppId;
		String app_key = YJBaseInfo.get().gAppKey;
		try {
			rsbean = PayService.getInstance().UpmpUpload(app_id, app_key, serverId, payMoney,
					userName, CommonFunctionUtils.getAgentId(mContext),orderid,CommonFunctionUtils.getSiteId(mContext),""+ImageUtils.getIntKeyForValue(mContext,"gaore_login_platformType"));
		} catch (Exception e) {
			Log.e(TAG,"getUpmpOrderInfo exc:"+e.toString());
			e.printStackTrace();
		}
		YJRequestSend.doGrRequestFinished(flag, rsbean, grRequestCallback,
				getMainLoopHandler());
	}
	/**
	 * 调用微信支付接口获得预订单号
	 * 
	 * @param serverId
	 *            区id
	 * @param payMoney
	 *            支付rmb
	 * @param userName
	 *            用户名
	 * @param age_id
	 *            代理唯一标识
	 * @param ext
	 *            扩展信息
	 * @param flag
	 *            标签
	 * @param grRequestCallback
	 *            回调
	 */
	public void getWechatId(String serverId, String payMoney, String userName, String age_id,
			String ext, String flag, GrRequestCallback grRequestCallback) {
	    RechargeWebJavaBean rsbean = null;
		String app_id = YJBaseInfo.get().gAppId;
		String app_key = YJBaseInfo.get().gAppKey;
		PayService mPayService = new PayService();
		try {
			// Unlike the Alipay and UnionPay calls, the agent id comes from the caller (age_id)
			// rather than CommonFunctionUtils, and no order id is sent.
			rsbean = mPayService.wechatUpload(app_id, app_key, serverId, payMoney, userName, age_id,
					ext,CommonFunctionUtils.getSiteId(mContext),""+ImageUtils.getIntKeyForValue(mContext,"gaore_login_platformType"));
		} catch (Exception e) {
			Log.e(TAG,"getAlipayId exc:"+e.toString());
			e.printStackTrace();
		}
		YJRequestSend.doGrRequestFinished(flag, rsbean, grRequestCallback,
				getMainLoopHandler());
	}

	/**
	 * About to the WeChat payment
	 * 
	 * @param serverId
	 * @param payMoney
	 * @param userName
	 * @param age_id
	 * @param ext
	 * @return 订单信息，失败时为null
	 */
	public HeepayInfo heepayWechatUpload(String serverId, String payMoney,String userName,String age_id, String ext) {
		HeepayInfo rsbean = null;
		String app_id = YJBaseInfo.get().gAppId;
		String app_key = YJBaseInfo.get().gAppKey;
		PayService mPayService = new PayService();
		try {
			// Also sends the corps id. Errors are logged and null is returned instead of a
			// callback being fired.
			rsbean = mPayService.heepayWechatUpload(app_id, app_key, serverId,
					payMoney, userName, age_id, CommonFunctionUtils.getCorpsId(mContext), ext, CommonFunctionUtils.getSiteId(mContext), ""+ ImageUtils.getIntKeyForValue(mContext, "gaore_login_platformType"));
		} catch (Exception e) {
			Log.e(TAG, "getAlipayId exc:" + e.toString());
			e.printStackTrace();
		}
		return rsbean;
	}
}
