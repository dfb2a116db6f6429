/*
 * Builds signed form-encoded POST requests for payment, order and platform-flag endpoints, and
 * turns the server replies into strings, ints or model objects. Most methods sign by MD5-hashing a
 * key string combined with the current time. They send that sign, usually with the same time,
 * through callHttpRequestAndResponse to one of the base URLs. The value-returning methods return
 * the reply text, an int parsed from it, or an object built from its JSON; most of them call
 * transformsException on the result first. The callback-style methods instead pass the raw reply
 * text to YJRequestSend.doGrRequestFinished, along with their flag and a Handler bound to the main
 * looper.
 */
package com.selvora.sdk.net.service;

import android.os.Handler;
import android.os.Looper;

import com.selvora.common.Log;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.HttpCallResult;
import com.selvora.sdk.net.HttpUtility;
import com.selvora.sdk.net.model.HeepayInfo;
import com.selvora.sdk.net.model.RechargeWebJavaBean;
import com.selvora.sdk.net.model.ShenzhoufuResult;
import com.selvora.sdk.net.utilss.MD5;
import com.selvora.sdk.net.utilss.YJRequestSend;
import com.selvora.sdk.net.utilss.json.JsonUtility;
import com.selvora.sdk.net.utilss.reflection.ReflectionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayService extends BaseService {
	
	/**
	 * 单例实现
	 */
	private static PayService mInstance = null;
	
	/**
	 * Lazily creates the single instance. On that first call it also creates the shared
	 * main-looper Handler, so later calls return the same object.
	 */
	public static PayService getInstance(){
		if(mInstance==null){
			mInstance = new PayService();
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mInstance;
	}
	// 主线程handler
	private static Handler mMainLoopHandler;
	/**
	 * Also creates the Handler when getInstance has never run. The callback methods below always
	 * fetch it through here, so it is never passed on as null.
	 */
	public static Handler getMainLoopHandler() {
		if (mMainLoopHandler == null) {
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mMainLoopHandler;
	}
	/**
	 * 请求订单号
	 */
	public String getOrderId(String orderInfo) throws Exception{
		// The same millisecond value goes into the signed key and into the time parameter, so both
		// sides hash identical digits.
		long time=System.currentTimeMillis();
		// the format template is used as-is here, without substituting %s
		String key="SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX"+time;
		String sign=MD5.getMD5String(key);
		// orderInfo is appended as it stands, so it must already be a name=value query fragment
		// with no leading '&'.
		String get="sign="+sign+"&time="+time+"&do=getorderid&"+orderInfo;
		HttpCallResult result=callHttpRequestAndResponse(BASE_URL,"utf8", get, HttpUtility.HttpMethod.POST);
		// The reply text is returned only after transformsException has examined the whole call
		// result.
		transformsException(result);
		return result.result;
	}
	/**
	 * 查询订单状态
	 */
	public int getPayResult(String orderId) throws Exception {
		long time=System.currentTimeMillis();
		String key="SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX"+time;
		String sign=MD5.getMD5String(key);
		String get="sign="+sign+"&time="+time+"&do=getorderresult&orderid="+orderId;
		HttpCallResult result=callHttpRequestAndResponse(BASE_URL,"utf8", get, HttpUtility.HttpMethod.POST);
		transformsException(result);
		// Integer.parseInt throws NumberFormatException if the reply text is empty or not a plain
		// integer.
		return Integer.parseInt(result.result);
	}
	
	/**
	 * 神州付
	 * @param appid
	 * @param corpsid
	 * @param orderInfo
	 * @param ext
	 * @return
	 * @throws Exception
	 */
	public ShenzhoufuResult payByShenzhou(String appid,String appkey,String merOrderid,String orderInfo,String corpsid,String ext,String placeid) throws Exception {
		long time=System.currentTimeMillis();
		// The template is formatted with appid, then the time is appended as decimal digits; with
		// time 12345, the hashed string ends in "12345".
		String key=String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid)+time;
		String sign=MD5.getMD5String(key);
		// No value is URL-encoded here, so any parameter containing '&' or '=' would split into
		// extra fields.
		String get="sign="+sign+"&do=shenzhoufu&os=android&appid="+appid+"&corpsid="+corpsid+"&ext="+ext+"&placeid="+placeid+"&time="+time+"&"+orderInfo;
		HttpCallResult result=callHttpRequestAndResponse(BASE_PAY_URL,"utf8", get, HttpUtility.HttpMethod.POST);
		transformsException(result);
		// The JSON reply is mapped onto ShenzhoufuResult through the reflected type.
		return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(ShenzhoufuResult.class), result.result);
	}
	/**
	 * JCard
	 */
	public int payByJCard(String appid,String appkey,final String merOrderid,String orderInfo,String corpsid,String ext,String placeid) throws Exception {
		long time=System.currentTimeMillis();
		// JCard uses its own double hash with no time in it: appid "a", appkey "k" and merOrderid
		// "m" give MD5("akJCardm"), then "k" is appended and hashed again.
		String keyss=appid+appkey+"JCard"+merOrderid;
		
		String key=MD5.getMD5String(keyss);
		key = key+ appkey;
		String sign=MD5.getMD5String(key);
		// The time is still sent even though the sign does not cover it; payversion is fixed at 2.
		String get="sign="+sign+"&do=JCard&payversion=2&os=android&appid="+appid+"&corpsid="+corpsid+"&ext="+ext+"&placeid="+placeid+"&time="+time+"&"+orderInfo;
		HttpCallResult result=callHttpRequestAndResponse(BASE_PAY_URL,"utf8", get, HttpUtility.HttpMethod.POST);
		transformsException(result);
		return Integer.parseInt(result.result);
	}
	
	/**
	 * 支付宝 H5支付
	 */
	public RechargeWebJavaBean alipayUpload(String appid,String appkey,String serverid,String paymoney,String username,String agentid,String placeid, String orderid,String channelid) throws Exception{
		long time=System.currentTimeMillis();
		String key=String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid)+time;
		String sign=MD5.getMD5String(key);
		
		// login_flag is fixed at 1 for this request.
		String get="sign="+sign+"&do=h5_alipay&appid="+appid+"&serverid="+serverid+"&os=android&paymoney="+paymoney+"&channelid="+channelid
				+"&username="+username+"&agentid="+agentid+"&placeid="+placeid+"&time="+time+"&orderid="+orderid+"&login_flag=1";	
		Log.i("alipayUpload---parameter : " + get);
		HttpCallResult result=callHttpRequestAndResponse(BASE_PAY_URL,"utf8", get, HttpUtility.HttpMethod.POST);
		Log.i("alipayUpload--result.result : " + result.result);
		transformsException(result);
		// The log line parses the reply separately, so the object returned below comes from a
		// second parse of the same text.
		Log.i("pay", "没解析之前" + JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RechargeWebJavaBean.class), result.result));
		return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RechargeWebJavaBean.class), result.result);
	}
	
	/**
	 * 汇付宝 UPMP
	 */
	public RechargeWebJavaBean UpmpUpload(String appid,String appkey,String serverid,String paymoney,String username,String agentid, String orderid,String placeid,String channelid) throws Exception{
		long time=System.currentTimeMillis();
		String key=String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid)+time;
		String sign=MD5.getMD5String(key);
		
		// Same signing as the other appid-based calls, but this request carries no login_flag.
		String get="sign="+sign+"&do=heepay_upmp&appid="+appid+"&serverid="+serverid+"&os=android&paymoney="+paymoney+"&channelid="+channelid
				+"&username="+username+"&agentid="+agentid+"&placeid="+placeid+"&time="+time+"&orderid="+orderid;	
		Log.i("UpmpUpload--parameter : " + get);
		HttpCallResult result=callHttpRequestAndResponse(BASE_PAY_URL,"utf8", get, HttpUtility.HttpMethod.POST);
		Log.i("UpmpUpload--result.result : " + result.result);
		transformsException(result);
		return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RechargeWebJavaBean.class), result.result);
	}
	
	
	/**
	 * 微信H5支付
	 */
	public RechargeWebJavaBean wechatUpload(String appid,String appkey,String serverid,String paymoney,String username,String agentid,String orderid, String placeid,String channelid) throws Exception{
		long time=System.currentTimeMillis();
		String key=String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid)+time;
		String sign=MD5.getMD5String(key);
		
		// Same fields as the Alipay request, including login_flag=1, but under the h5_wx action.
		String get="sign="+sign+"&do=h5_wx&appid="+appid+"&serverid="+serverid+"&os=android&paymoney="+paymoney+"&channelid="+channelid
				+"&username="+username+"&agentid="+agentid+"&orderid="+orderid+"&placeid="+placeid+"&time="+time+"&login_flag=1";	
		Log.i("parameter : " + get);
		HttpCallResult result=callHttpRequestAndResponse(BASE_PAY_URL,"utf8", get, HttpUtility.HttpMethod.POST);
		transformsException(result);
		Log.i("pay", "没解析之前" + JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RechargeWebJavaBean.class), result.result));
		return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RechargeWebJavaBean.class), result.result);
	}
	
	/**
	 * 汇付宝 微信支付
	 */
	public HeepayInfo heepayWechatUpload(String appid,String appkey,String serverid,String paymoney,String username,String agentid,String corpsid,String ext,String placeid,String channelid) throws Exception{
		long time=System.currentTimeMillis();
		String key=String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid)+time;
		String sign=MD5.getMD5String(key);
		
		// Sends corpsid and ext rather than orderid, and the reply is mapped onto HeepayInfo.
		String get="sign="+sign+"&do=sdk_heepay_wx&appid="+appid+"&serverid="+serverid+"&os=android&paymoney="+paymoney+"&channelid="+channelid
				+"&username="+username+"&agentid="+agentid+"&corpsid="+corpsid+"&ext="+ext+"&placeid="+placeid+"&time="+time;	
		Log.i("parameter : " + get);
		HttpCallResult result=callHttpRequestAndResponse(BASE_PAY_URL,"utf8", get, HttpUtility.HttpMethod.POST);
		transformsException(result);
		Log.i("pay", "没解析之前" + JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(HeepayInfo.class), result.result));
		return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(HeepayInfo.class), result.result);
	}
	

	/*
	 * 获取登录平台标志
	 */
	public void getLoginPlatformFlag(String appid, String requestPlatformType,
			String agent_id, String site_id, String channelkey, String gameVersion, final String flag,
			GrRequestCallback callback) {
		// This time is in seconds, unlike the millisecond times above. With appid "7", time 100
		// and platform "2", the hashed string is "71002".
		long time=System.currentTimeMillis()/1000;
		String key=appid+time+requestPlatformType;
		String sign=MD5.getMD5String(key);
		String parameter = "sign="+sign+"&do=login&appid="+appid+"&platform="+requestPlatformType+"&time="+time+"&agent_id="+agent_id+"&site_id="+site_id+"&channelkey="+channelkey+"&gameVersion="+gameVersion;
		Log.i("parameter : " + parameter);
		// transformsException is not called, so the raw reply, whatever it holds, goes to the
		// callback tagged with flag.
		HttpCallResult result=callHttpRequestAndResponse(BASE_PLATFORMSTATE,"utf8", parameter, HttpUtility.HttpMethod.POST);
		YJRequestSend.doGrRequestFinished(flag, result.result, callback, getMainLoopHandler());		
	}
	
	/**
	 * 检测充值平台标志
	 * @param appid
	 * @param requestPlatformType
	 * @param site_id
	 * @param channelkey
	 * @param gameVersion
	 * @param callback
	 */
	public void getChargePlatformFlag(String appid, String requestPlatformType,
			String userName,String agent_id, String site_id, String channelkey, String gameVersion, String login_flag,
			final String flag, GrRequestCallback callback) {
		long time=System.currentTimeMillis()/1000;
		String key=appid+time+requestPlatformType;
		String sign=MD5.getMD5String(key);
		// Signed exactly like the login flag request; only the action, uname and login_flag
		// differ.
		String parameter = "sign="+sign+"&do=pay&appid="+appid+"&platform="+requestPlatformType+"&time="+time+"&uname="+userName+"&agent_id="+agent_id+"&site_id="+site_id+"&channelkey="+channelkey+"&gameVersion="+gameVersion + "&login_flag="+login_flag;
		HttpCallResult result=callHttpRequestAndResponse(BASE_PLATFORMSTATE,"utf8", parameter, HttpUtility.HttpMethod.POST);
		YJRequestSend.doGrRequestFinished(flag, result.result, callback, getMainLoopHandler());
	}
	
	/**
	 * 获得要充值的微信支付方式
	 * @param appid
	 * @return
	 */
	public String getWftPayWay(String appid) {
		long time = System.currentTimeMillis();
		String key = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid) + time;
		String sign = MD5.getMD5String(key);
		// Only sign and the action are sent. The time that went into the sign is not included.
		String parameter = "sign=" + sign + "&do=wft_wx";
		HttpCallResult result = callHttpRequestAndResponse(PAY_WFT_WAY,"utf8", parameter, HttpUtility.HttpMethod.POST);
		
		// The reply text is returned without passing through transformsException.
		return result.result;
	}
	
	/**
	 * 获得第三方订单号 :getThirdOrderId
	 * @param appid
	 * @param appkey
	 * @param channelID
	 * @param extension
	 * @param version
	 * @param flag
	 * @param callback
	 */
	public void getThirdOrderId(final String appid, final String appkey, final String channelID, final String extension, final String version, final String flag, final GrRequestCallback callback) {
		
		Log.i("---getThirdOrderId--- : ");
		
		try {
			// Names and values are joined with no separators, and appkey is appended last. The
			// signature covers extension in raw form, while the request below carries it
			// URL-encoded.
			String org = "appID="+appid+"channelID=" + channelID + "extension=" + extension + appkey;
			String sign = MD5.getMD5String(org);
			String parameter = "sign="+ sign + "&appID=" + appid + "&channelID=" + channelID + "&extension=" + URLEncoder.encode(extension, "UTF-8") + "&version=" + version;
			HttpCallResult result=callHttpRequestAndResponse(GETORDER_URL,"utf8", parameter, HttpUtility.HttpMethod.POST);
			YJRequestSend.doGrRequestFinished(flag, result.result, callback, getMainLoopHandler());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			YJRequestSend.doGrRequestFinished(flag, null, callback, getMainLoopHandler());
		}
	}
	
	/**
	 * 验证订单是否支付
	 */
	public void getOrderPayState(String order_id, String game_id, final String flag, final GrRequestCallback callback) {
		
		Log.i("---getOrderPayState--- : ");
		
		long time = System.currentTimeMillis();
		
		// Order id, millisecond time, game id and a fixed salt are joined in that order; the same
		// time is sent as a parameter.
		String org = order_id+time+game_id+"ORDER_STATE_SALT";
		// Lowercasing makes the sign lowercase hex whatever case MD5.getMD5String returns.
		String sign = MD5.getMD5String(org).toLowerCase();
		String parameter = "sign="+ sign + "&orderid=" + order_id + "&time=" + time + "&game_id=" + game_id;
		
		HttpCallResult result=callHttpRequestAndResponse(BASE_PAY_CALLBACK_URL,"utf8", parameter, HttpUtility.HttpMethod.POST);
		YJRequestSend.doGrRequestFinished(flag, result.result, callback, getMainLoopHandler());
	}
}
