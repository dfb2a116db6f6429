/*
 * Starts payments and asks the server for payment orders. Each upload method (both getAlipayId
 * overloads, getUpmpOrderInfo, getWechatId, heepayWechatUpload) calls PayService on the caller's
 * thread with the app id and key from YJBaseInfo plus ids from CommonFunctionUtils. It then posts
 * the result, or null if the call threw, to the caller's YJRequestCallback on the main thread,
 * tagged with the flag string. upmpPay and getAlipayOrderInfo read the alipayId field, so
 * setAlipayId must be called before them. alipay and upmpPay share one static lock and cast the
 * stored context to Activity.
 */
package com.selvora.gamesdk.widget.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selvora.gamesdk.alipay.YJMobileSecurePayer;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.gamesdk.base.Gaore_R;
import com.selvora.common.Log;
import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.sdk.net.model.AlipayOrderResult;
import com.selvora.sdk.net.model.CoinInfo;
import com.selvora.sdk.net.model.HeepayInfo;
import com.selvora.sdk.net.model.RechargeWebJavaBean;
import com.selvora.gamesdk.net.service.PayService;
import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.gamesdk.utils.UnionpayUtils;
import com.selvora.mobile.widget.YJTransferInfo;

public class YJControlAllPay {

    /**
     * Static and shared by every instance. Each constructor call replaces it with a new
     * main-looper handler, and getMainLoopHandler creates one if none exists yet.
     */
    private static Handler mMainLoopHandler;
    private Context mContext;
    /**
     * Copied from YJInnerChooseKindFragment.mCoinInfo at construction, so a later reassignment of
     * that static field isn't seen here. getAlipayOrderInfo needs it non-null with a numeric
     * exchange rate.
     */
    private CoinInfo mCoinInfo;
    /**
     * Handed to YJMobileSecurePayer in alipay and used by sendMsg. setmHandler can replace it.
     */
    private Handler mHandler;

    /**
     * One static lock for all instances, so payment launches from different instances run one at a
     * time.
     */
    private static final Object object = new Object();
    /**
     * Order id for the current payment. It is null until setAlipayId is called, and upmpPay and
     * getAlipayOrderInfo read it.
     */
    private String alipayId = null;
    private static final String TAG = "YJControlAllPay";

    public YJControlAllPay(Context context, Handler handler) {
        mContext = context;
        mCoinInfo = YJInnerChooseKindFragment.mCoinInfo;
        mHandler = handler;
        mMainLoopHandler = new Handler(Looper.getMainLooper());
    }

    public static Handler getMainLoopHandler() {
        if (mMainLoopHandler == null) {
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }
        return mMainLoopHandler;
    }

    public void setmHandler(Handler handler) {
        mHandler = handler;
    }

    public String getAlipayId() {
        return alipayId;
    }

    public void setAlipayId(String alipayId) {
        this.alipayId = alipayId;
    }

    /**
     * Returns at once when wdToBuyInfo is null. Otherwise it passes the stored alipayId with the
     * fixed string "00" to UnionpayUtils.pay. A context that isn't an Activity fails the cast, and
     * that or any other exception ends in the failure toast.
     */
    public void upmpPay(Context context, int bankId, YJTransferInfo wdToBuyInfo) {
        if (wdToBuyInfo == null) {
            Log.i(TAG, "payByAlipay WdToBuyInfo is null");
            return;
        }
        synchronized (object) {
            try {
                UnionpayUtils.pay((Activity) mContext, alipayId, "00");
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, Gaore_R.string.gaore_remote_call_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * param is passed unchanged to YJMobileSecurePayer.pay along with mHandler, the fixed value
     * -73 and mContext cast to Activity. A non-Activity context or any other exception is caught
     * and shown as the failure toast.
     */
    public void alipay(int bankId, YJTransferInfo wdToBuyInfo, String param) {
        if (wdToBuyInfo == null) {
            Log.i(TAG, "payByAlipay WdToBuyInfo is null");
            return;
        }

        synchronized (object) {
            try {
                YJMobileSecurePayer msp = new YJMobileSecurePayer();
                msp.pay(param, mHandler, -73, (Activity) mContext);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, Gaore_R.string.gaore_remote_call_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the order as key="value" pairs joined by &. total_fee is productCount divided by the
     * coin exchange rate in int arithmetic: 1000 at rate "10" gives 100, and 1005 also gives 100.
     * A rate of "0" throws ArithmeticException and a non-numeric rate throws
     * NumberFormatException, and neither is caught. productCount must be stored as an Integer.
     */
    public String getAlipayOrderInfo(Context context, YJTransferInfo wdToBuyInfo, AlipayOrderResult result) {

        int payCount = (Integer) wdToBuyInfo.getValueByKey("productCount") / Integer.parseInt(mCoinInfo.getExchange_rate());
        Log.i(TAG, "getOrderInfo payCount:" + payCount);

        // Joins the app id and the stored order id with an underscore. If alipayId is unset,
        // string concatenation makes it end in "null".
        String trade_no = YJBaseInfo.gAppId + "_" + alipayId;
        String strOrderInfo = "partner=\"" + result.getPartnerid() + "\"";
        strOrderInfo = strOrderInfo + "&";
        strOrderInfo = strOrderInfo + "seller_id=\"" + result.getPartnerid() + "\"";
        strOrderInfo = strOrderInfo + "&";
        strOrderInfo = strOrderInfo + "out_trade_no=\"" + trade_no + "\"";
        strOrderInfo = strOrderInfo + "&";
        strOrderInfo = strOrderInfo + "subject=\"虚拟币购买\"";
        strOrderInfo = strOrderInfo + "&";
        strOrderInfo = strOrderInfo + "body=\"" + wdToBuyInfo.getValueByKey("payDescription") + ":"
                + wdToBuyInfo.getValueByKey("productCount") + "\"";
        strOrderInfo = strOrderInfo + "&";
        strOrderInfo = strOrderInfo + "total_fee=\"" + payCount + "\"";
        strOrderInfo = strOrderInfo + "&";

        strOrderInfo = strOrderInfo + "notify_url=\"" + result.getNotify_url() + "\"";
        strOrderInfo = strOrderInfo + "&service=\"mobile.securitypay.pay\"";
        strOrderInfo = strOrderInfo + "&payment_type=\"1\"";
        strOrderInfo = strOrderInfo + "&_input_charset=\"utf-8\"";
        strOrderInfo = strOrderInfo + "&it_b_pay=\"30m\"";
        strOrderInfo = strOrderInfo + "&return_url=\"m.alipay.com\"";
        Log.i(TAG, "alipay getOrderInfo:" + strOrderInfo);
        return strOrderInfo;
    }

    /**
     * A fixed RSA sign_type clause in the same key="value" form as the order string.
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Acts only when a handler is set. It raises the global gIsPayCallback flag and sends a
     * message whose what is msgID and whose obj is msgDesc. With no handler it changes nothing.
     */
    private void sendMsg(int msgID, String msgDesc) {
        if (mHandler != null) {
            YJBaseInfo.gIsPayCallback = true;
            Log.i(TAG, "set  gIsPayCallback = true");
            Message msg = new Message();
            msg.what = msgID;
            msg.obj = msgDesc;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Returns nothing directly. The raw string from alipayUpload, or null if it threw, reaches the
     * callback on the main thread under flag.
     */
    public void getAlipayId(final String serverId, final String payMoney, final String userName,
                            final String agentId, final String ext, final String flag, final YJRequestCallback YJRequestCallback) {
        String result = null;
        final String appId = YJBaseInfo.gAppId;
        final String appKey = YJBaseInfo.gAppKey;
        PayService mPayService = new PayService();
        try {
            result = mPayService.alipayUpload(appId, appKey, serverId, payMoney, userName, agentId,
                    CommonFunctionUtils.getCorpsId(mContext), ext, CommonFunctionUtils.getSiteId(mContext));
        } catch (Exception e) {
            Log.e(TAG, "getAlipayId exc:" + e.toString());
            e.printStackTrace();
        }
        doGrRequestFinished(flag, result, YJRequestCallback, getMainLoopHandler());
    }

    /**
     * Web-order variant. It takes an order id instead of agentId and ext, reads the agent id from
     * CommonFunctionUtils, and sends the stored platformType int as a string. The callback
     * receives a RechargeWebJavaBean or null.
     */
    public void getAlipayId(String serverId, String payMoney, String userName,
                            String orderid, String flag, final YJRequestCallback YJRequestCallback) {
        RechargeWebJavaBean result = null;
        final String appId = YJBaseInfo.gAppId;
        final String appKey = YJBaseInfo.gAppKey;
        PayService mPayService = new PayService();
        try {
            result = mPayService.alipayUploadWeb(appId, appKey, serverId, payMoney, userName,
                    CommonFunctionUtils.getAgentId(mContext), CommonFunctionUtils.getSiteId(mContext), orderid,
                    ImageUtils.getIntKeyForValue(mContext, "gaore_login_platformType") + "");
        } catch (Exception e) {
            Log.e(TAG, "getAlipayId exc:" + e.toString());
            e.printStackTrace();
        }
        doGrRequestFinished(flag, result, YJRequestCallback, getMainLoopHandler());
    }

    /**
     * Same flow through UpmpUpload. des is sent in the position where alipayUpload takes ext, and
     * the callback receives an AlipayOrderResult or null.
     */
    public void getUpmpOrderInfo(final String serverId, final String payMoney, final String userName,
                                 final String agentId, final String des, final String flag, final YJRequestCallback YJRequestCallback) {
        AlipayOrderResult result = null;
        final String appId = YJBaseInfo.gAppId;
        final String appKey = YJBaseInfo.gAppKey;
        PayService mPayService = new PayService();
        try {
            result = mPayService.UpmpUpload(appId, appKey, serverId, payMoney, userName, agentId,
                    CommonFunctionUtils.getCorpsId(mContext), des, CommonFunctionUtils.getSiteId(mContext));
        } catch (Exception e) {
            Log.e(TAG, "getUpmpOrderInfo exc:" + e.toString());
            e.printStackTrace();
        }
        doGrRequestFinished(flag, result, YJRequestCallback, getMainLoopHandler());
    }

    /**
     * Same flow through wechatUploadWeb with caller-supplied agentId and ext plus the platformType
     * value. The callback receives a RechargeWebJavaBean or null.
     */
    public void getWechatId(String serverId, String payMoney, String userName, String agentId,
                            String ext, String flag, final YJRequestCallback YJRequestCallback) {
        RechargeWebJavaBean mRechargeWebBean = null;
        final String appId = YJBaseInfo.gAppId;
        final String appKey = YJBaseInfo.gAppKey;
        PayService mPayService = new PayService();
        try {
            mRechargeWebBean = mPayService.wechatUploadWeb(appId, appKey, serverId, payMoney, userName, agentId,
                    ext, CommonFunctionUtils.getSiteId(mContext),
                    ImageUtils.getIntKeyForValue(mContext, "gaore_login_platformType") + "");
        } catch (Exception e) {
            Log.e(TAG, "getAlipayId exc:" + e.toString());
            e.printStackTrace();
        }

        doGrRequestFinished(flag, mRechargeWebBean, YJRequestCallback, getMainLoopHandler());
    }


    /**
     * Same flow through heepayWechatUpload. The callback receives a HeepayInfo or null.
     */
    public void heepayWechatUpload(String serverId, String payMoney, String userName, String agentId,
                                   String ext, String flag, final YJRequestCallback YJRequestCallback) {
        HeepayInfo result = null;
        final String appId = YJBaseInfo.gAppId;
        final String appKey = YJBaseInfo.gAppKey;
        PayService mPayService = new PayService();
        try {
            result = mPayService.heepayWechatUpload(appId, appKey, serverId, payMoney, userName,
                    agentId, CommonFunctionUtils.getCorpsId(mContext), ext,
                    CommonFunctionUtils.getSiteId(mContext));
        } catch (Exception e) {
            Log.e(TAG, "getAlipayId exc:" + e.toString());
            e.printStackTrace();
        }
        doGrRequestFinished(flag, result, YJRequestCallback, getMainLoopHandler());
    }

    /**
     * Posts rather than calling directly, so the callback always runs later on the main thread,
     * even when this is called there. YJRequestCallback must be non-null, or the posted runnable
     * throws on the main thread.
     */
    private void doGrRequestFinished(final String methodName, final Object data,
                                     final YJRequestCallback YJRequestCallback, Handler mMainLoopHandler) {
        mMainLoopHandler.post(new Runnable() {
            @Override
            public void run() {
                YJRequestCallback.onGrRequestFinished(methodName, data);
            }
        });
    }
}
