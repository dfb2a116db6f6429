/*
 * Builds signed form-encoded POST requests for the SDK's payment endpoints and turns their
 * responses into strings, ints or parsed model objects. Most methods follow one pattern: take the
 * current time in milliseconds, MD5 a fixed key template (formatted with the app id in most of
 * them) followed by that time, send the digest as sign, post to BASE_URL, BASE_PAY_URL,
 * PAY_WFT_WAY or BASE_PAY_CALLBACK_URL, pass the result to transformsException, then return or
 * parse the body. The two void methods skip that check and hand the raw body to a
 * YJRequestCallback posted on the main looper through a shared static Handler. Every request runs
 * synchronously on the calling thread.
 */
package com.selvora.gamesdk.net.service;

import android.os.Handler;
import android.os.Looper;

import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.sdk.net.model.AlipayOrderResult;
import com.selvora.sdk.net.model.HeepayInfo;
import com.selvora.sdk.net.model.RechargeWebJavaBean;
import com.selvora.sdk.net.HttpCallResult;
import com.selvora.sdk.net.HttpUtility;
import com.selvora.sdk.net.utilss.MD5;
import com.selvora.sdk.net.utilss.json.JsonUtility;
import com.selvora.sdk.net.utilss.reflection.ReflectionUtils;

public class PayService extends BaseService {

    /**
     * Static, so every PayService shares one handler; each constructor call replaces it with a new
     * Handler on the main looper.
     */
    private static Handler mMainLoopHandler;

    public PayService() {
        mMainLoopHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Lazily creates the main-looper handler when no PayService has been constructed yet, so this
     * static accessor works before any instance exists.
     */
    public static Handler getMainLoopHandler() {
        if (mMainLoopHandler == null) {
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }
        return mMainLoopHandler;
    }

    /**
     * 获取orderid
     */
    public String getOrderId(String strSign) throws Exception {

        // strSign is appended raw after an &, so callers pass already form-encoded key=value
        // pairs; the same millisecond value goes into the signed text and the time field, and the
        // request targets BASE_URL rather than BASE_PAY_URL.
        long time = System.currentTimeMillis();
        // sign key is used unformatted here, the %s placeholder stays in the signed text
        String oldSign = MD5.getMD5String("SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER" + time);
        String strArg = "sign=" + oldSign + "&time=" + time + "&do=getorderid" + "&" + strSign;
        HttpCallResult httpResult = callHttpRequestAndResponse(BASE_URL, "utf8",
                strArg, HttpUtility.HttpMethod.POST);
        // transformsException inspects the call result before the raw body is returned as the
        // order id.
        transformsException(httpResult);
        return httpResult.result;
    }

    /**
     * 支付宝上传
     */
    public String alipayUpload(String appid, String appKey, String serverId, String payMoney, String username,
                               String agentId, String corpsId, String ext, String placeid) throws Exception {
        // Example sign: with appid 100 and time 123, 100 is substituted into the template's %s and
        // the digest is taken over that text with 123 appended.
        long time = System.currentTimeMillis();
        String oldSign = MD5.getMD5String(String.format(
                "SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER", appid) + time);
        // ext is sent under the orderid field; values are concatenated as given, so they must not
        // contain & or = unless already encoded.
        String strArg = "sign=" + oldSign + "&do=h5_alipay&appid=" + appid + "&serverid=" + serverId
                + "&os=android&paymoney=" + payMoney + "&username=" + username + "&agentid=" + agentId +
                "&orderid=" + ext + "&placeid=" + placeid + "&time=" + time;
        HttpCallResult httpResult = callHttpRequestAndResponse(BASE_PAY_URL, "utf8",
                strArg, HttpUtility.HttpMethod.POST);
        transformsException(httpResult);
        // Returns the response body unparsed, whereas the other pay calls map JSON into a model.
        return httpResult.result;
    }

    /**
     * 银联接口提交
     */
    public AlipayOrderResult UpmpUpload(String appid, String appKey, String serverId, String payMoney, String username,
                                        String agentId, String corpsId, String ext, String placeid) throws Exception {
        // Same request shape as alipayUpload except do=unionpay; the body is then parsed as JSON
        // into AlipayOrderResult through the type ReflectionUtils discovers.
        long time = System.currentTimeMillis();
        String oldSign = MD5.getMD5String(String.format(
                "SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER", appid) + time);
        String strArg = "sign=" + oldSign + "&do=unionpay&appid=" + appid + "&serverid=" + serverId
                + "&os=android&paymoney=" + payMoney + "&username=" + username + "&agentid=" + agentId +
                "&orderid=" + ext + "&placeid=" + placeid + "&time=" + time;
        HttpCallResult httpResult = callHttpRequestAndResponse(BASE_PAY_URL, "utf8",
                strArg, HttpUtility.HttpMethod.POST);
        transformsException(httpResult);
        return JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(AlipayOrderResult.class), httpResult.result);
    }

    /**
     * 返回支付结果
     */
    public int getPayResult(String orderId) throws Exception {
        // Signs like getOrderId, with the unformatted template plus the time.
        long time = System.currentTimeMillis();
        String oldSign = MD5.getMD5String("SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER" + time);
        String strArg = "sign=" + oldSign + "&time=" + time + "&do=getorderresult&orderid=" + orderId;
        HttpCallResult httpResult = callHttpRequestAndResponse(BASE_URL, "utf8",
                strArg, HttpUtility.HttpMethod.POST);
        transformsException(httpResult);
        // The body must be a plain integer string; anything else, surrounding whitespace included,
        // makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(httpResult.result);
    }

    /**
     * 微信客户端支付
     */
    public AlipayOrderResult wechatUpload(String appid, String appKey, String serverId, String payMoney, String username,
                                          String agentId, String corpsId, String ext, String placeid) throws Exception {
        // Unlike alipayUpload, corpsId and ext go out as separate corpsid and ext fields instead
        // of ext doubling as orderid.
        long time = System.currentTimeMillis();
        String oldSign = MD5.getMD5String(String.format(
                "SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER", appid) + time);
        String strArg = "sign=" + oldSign + "&do=wft_wx&appid=" + appid + "&serverid=" + serverId
                + "&os=android&paymoney=" + payMoney + "&username=" + username + "&agentid=" + agentId +
                "&corpsid=" + corpsId + "&ext=" + ext + "&placeid=" + placeid + "&time=" + time;
        HttpCallResult httpResult = callHttpRequestAndResponse(BASE_PAY_URL, "utf8",
                strArg, HttpUtility.HttpMethod.POST);
        transformsException(httpResult);
        return JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(AlipayOrderResult.class), httpResult.result);
    }

    public void getWftPayWay(String appId, final String flag, final YJRequestCallback callback) {
        long time = System.currentTimeMillis();
        String oldSign = MD5.getMD5String(String.format(
                "SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER", appId) + time);
        // Only sign and do are sent; the time mixed into the sign is not included as a field.
        String strArg = "sign=" + oldSign + "&do=wft_wx";
        HttpCallResult httpResult = callHttpRequestAndResponse(PAY_WFT_WAY, "utf8",
                strArg, HttpUtility.HttpMethod.POST);
        // No transformsException here: whatever body came back is handed, together with flag, to
        // the callback on the main thread.
        doGrRequestFinished(flag, httpResult.result, callback, getMainLoopHandler());
    }

    /**
     * web端支付宝支付
     */
    public RechargeWebJavaBean alipayUploadWeb(String appid, String appKey, String serverId, String payMoney, String username,
                                               String agentId, String placeid, String orderid,
                                               String channelid) throws Exception {
        // Adds channelid and a fixed login_flag=0 to the alipayUpload fields and parses the JSON
        // body into RechargeWebJavaBean.
        long time = System.currentTimeMillis();
        String oldSign = MD5.getMD5String(String.format(
                "SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER", appid) + time);
        String strArg = "sign=" + oldSign + "&do=h5_alipay&appid=" + appid + "&serverid=" + serverId
                + "&os=android&paymoney=" + payMoney + "&channelid=" + channelid + "&username=" + username + "&agentid=" + agentId +
                "&placeid=" + placeid + "&time=" + time + "&orderid=" + orderid + "&login_flag=0";
        HttpCallResult httpResult = callHttpRequestAndResponse(BASE_PAY_URL, "utf8",
                strArg, HttpUtility.HttpMethod.POST);
        transformsException(httpResult);
        return JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(RechargeWebJavaBean.class), httpResult.result);
    }


    /**
     * web端微信支付
     */
    public RechargeWebJavaBean wechatUploadWeb(String appid, String appKey, String serverId, String payMoney, String username,
                                               String agentId, String orderid, String placeid,
                                               String channelid) throws Exception {
        // Parameter order differs from alipayUploadWeb: orderid comes before placeid here, so
        // positional callers must not swap them.
        long time = System.currentTimeMillis();
        String oldSign = MD5.getMD5String(String.format(
                "SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER", appid) + time);
        String strArg = "sign=" + oldSign + "&do=h5_wx&appid=" + appid + "&serverid=" + serverId
                + "&os=android&paymoney=" + payMoney + "&channelid=" + channelid + "&username=" + username + "&agentid=" + agentId +
                "&orderid=" + orderid + "&placeid=" + placeid + "&time=" + time +
                "&login_flag=0";
        HttpCallResult httpResult = callHttpRequestAndResponse(BASE_PAY_URL, "utf8",
                strArg, HttpUtility.HttpMethod.POST);
        transformsException(httpResult);
        return JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(RechargeWebJavaBean.class), httpResult.result);
    }

    /**
     * 汇付宝微信支付
     */
    public HeepayInfo heepayWechatUpload(String appid, String appKey, String serverId, String payMoney, String username,
                                         String agentid, String corpsid, String ext, String placeid) throws Exception {
        // Sends do=h5_wx like wechatUploadWeb but with the corpsid and ext fields of wechatUpload
        // in place of orderid, channelid and login_flag, and maps the body into HeepayInfo.
        long time = System.currentTimeMillis();
        String oldSign = MD5.getMD5String(String.format(
                "SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER", appid) + time);
        String strArg = "sign=" + oldSign + "&do=h5_wx&appid=" + appid + "&serverid=" + serverId
                + "&os=android&paymoney=" + payMoney + "&username=" + username + "&agentid=" + agentid +
                "&corpsid=" + corpsid + "&ext=" + ext + "&placeid=" + placeid + "&time=" + time;
        HttpCallResult httpResult = callHttpRequestAndResponse(BASE_PAY_URL, "utf8",
                strArg, HttpUtility.HttpMethod.POST);
        transformsException(httpResult);
        return JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(HeepayInfo.class), httpResult.result);
    }

    /**
     * 游戏那边得到订单查询接口
     */
    public void getOrderPayState(String order_id, String game_id, final String flag, final YJRequestCallback callback) {
        // Uses its own sign: the lower-cased MD5 of orderid, time, game_id and a fixed salt joined
        // with no separator, so order A1, time 5 and game 7 hash the text A157 followed by the
        // salt; reordering the fields changes the digest.
        long time = System.currentTimeMillis();
        String oldSign = MD5.getMD5String(order_id + time + game_id + "#PAY_CALLBACK_SALT_PLACEHOLDER#").toLowerCase();
        String strArg = "sign=" + oldSign + "&orderid=" + order_id + "&time=" + time
                + "&game_id=" + game_id;
        HttpCallResult httpResult = callHttpRequestAndResponse(BASE_PAY_CALLBACK_URL, "utf8",
                strArg, HttpUtility.HttpMethod.POST);
        // As in getWftPayWay, the raw body reaches the callback on the main looper without passing
        // through transformsException.
        doGrRequestFinished(flag, httpResult.result, callback, getMainLoopHandler());
    }


    private void doGrRequestFinished(final String flag, final Object result,
                                     final YJRequestCallback callback, Handler handler) {
        // Posting defers the callback to the handler's thread, so it runs after this method
        // returns; callback must be non-null, or the NullPointerException surfaces on the main
        // thread when the Runnable runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onGrRequestFinished(flag, result);
            }
        });
    }

}
