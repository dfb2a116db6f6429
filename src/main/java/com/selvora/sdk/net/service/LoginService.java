/*
 * Client for the account operations of the passport endpoint: login, registration by name or by
 * phone, verification codes, history-account lookup by device, password reset and change, phone
 * and email binding, and logout. Every method builds a form body with a sign, the MD5 of the
 * appid-formatted KEY followed by the current millisecond time, and posts it through
 * callHttpRequestAndResponse. Most methods then pass the response through transformsException
 * before mapping the JSON body onto a model. Every method except getHistoryAccount returns its
 * parsed result directly, while getHistoryAccount hands its result to a callback through a
 * main-looper Handler. The phone flows carry a caller-supplied phpsessid from one request to the
 * next.
 */
package com.selvora.sdk.net.service;

import android.os.Handler;
import android.os.Looper;

import com.selvora.common.Log;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.HttpCallResult;
import com.selvora.sdk.net.context.ApplicationContext;
import com.selvora.sdk.net.model.CommenHttpResult;
import com.selvora.sdk.net.model.EncryptType;
import com.selvora.sdk.net.model.HistoryLoginResult;
import com.selvora.sdk.net.model.LoginReturn;
import com.selvora.sdk.net.model.RegisterModel;
import com.selvora.sdk.net.utilss.MD5;
import com.selvora.sdk.net.utilss.StringHelper;
import com.selvora.sdk.net.utilss.YJRequestSend;
import com.selvora.sdk.net.utilss.json.JsonUtility;
import com.selvora.sdk.net.utilss.reflection.ReflectionUtils;

import java.net.URLEncoder;
import java.util.HashMap;

public class LoginService extends BaseService {
	/**
	 * The Handler is static, so every instance shares it, and each constructor call replaces it
	 * with a new Handler on the main looper.
	 */
	private static Handler mMainLoopHandler;

	public LoginService() {
		mMainLoopHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Creates the Handler lazily when no LoginService has been constructed yet, so static callers
	 * still get a main-looper Handler.
	 */
	public static Handler getMainLoopHandler() {
		if (mMainLoopHandler == null) {
			mMainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mMainLoopHandler;
	}

	/**
	 * The same time value is both hashed into the sign and sent as the time parameter, so the two
	 * always match.
	 */
	public LoginReturn login(final String username, final String password, EncryptType passwordEncryptType, String appid, String agentid, String siteid, String version)
			throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		// type: 32位密码为2, 其他为1
		int i = 0;
		// A 32-character password, such as an MD5 hex digest, is sent with type 2, and any other
		// length is sent with type 1.
		if (password.length() == 32) {
			i = 2;
		} else {
			i = 1;
		}
		// Username and password are URL-encoded. encryptUDID runs while this string is built, so a
		// missing key or UDID throws before any network call.
		String parameter = "sign=" + sign + "&time=" + time + "&do=login&uname=" + URLEncoder.encode(username, "UTF-8") + "&pwd=" + URLEncoder.encode(password, "UTF-8") + "&uuid=" + encryptUDID() + "&type=" + i + "&appid=" + appid
				+ "&agentid=" + agentid + "&siteid=" + siteid + "&version=" + version;
		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpMethod.POST);
		// The status is checked before parsing, so the body of a non-200 response never reaches
		// the JSON mapper.
		transformsException(result);
		Log.e("LoginResult:", result.result);
		LoginReturn objReturn = JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(LoginReturn.class), result.result);
		return objReturn;
	}

	/**
	 * The channel fields and appid come from parasMap. A key absent from the map yields null, and
	 * string concatenation sends it as the text "null". reg_type is always 1.
	 */
	public RegisterModel register(final String username, final String password, HashMap<String, String> parasMap, String game_version, String agentid, String siteid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, parasMap.get("appid")) + time);
		String parameter = "sign=" + sign + "&time=" + time + "&do=reg&uname=" + username + "&pwd=" + URLEncoder.encode(password, "UTF-8") + "&agent_id=" + parasMap.get("agent_id")
				+ "&placeid=" + parasMap.get("placeid") + "&cplaceid=" + parasMap.get("cplaceid") + "&adid=" + parasMap.get("adid") + "&appid="
				+ parasMap.get("appid") + "&server_id=" + parasMap.get("server_id") + "&uuid=" + encryptUDID() + "&reg_type=1&game_version=" + game_version
				+ "&agentid=" + agentid + "&siteid=" + siteid;
		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
		transformsException(result);

		RegisterModel obj = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RegisterModel.class), result.result);
		return obj;
	}
	public RegisterModel registerByPhone(String appid, String phpsessid, String pwd, String code)
			throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		// The appid-formatted KEY is used for the sign, and the code and phpsessid given by the
		// caller are sent alongside the encrypted device id.
		String parameter = "sign=" + sign + "&time=" + time + "&do=reg_phone&os=android&uuid="+encryptUDID()
				+"&pwd="+URLEncoder.encode(pwd, "UTF-8")+"&code="+code+"&phpsessid="+phpsessid+"&appid="+appid;
		Log.i("register", "do = reg_phone, appid = "+appid);
		final HttpCallResult result = callHttpRequestAndResponse(DATAS_URL,
				"utf8", parameter, HttpMethod.POST);
		transformsException(result);

		RegisterModel obj = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RegisterModel.class), result.result);
		return obj;
	}
	//获取注册验证码
	public CommenHttpResult getRegisterVerificationCode(String appid,String phone) throws Exception{
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		String parameter = "sign=" + sign + "&time=" + time + "&do=get_reg_phone_code&os=android&phone="+phone
				+"&appid="+appid+"&uuid="+encryptUDID();
		// No transformsException call follows this request, so the body of any status is handed
		// straight to the JSON mapper.
		final HttpCallResult result = callHttpRequestAndResponse(DATAS_URL,
				"utf8", parameter, HttpMethod.POST);
		CommenHttpResult obj = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
		Log.i("gaoreregister", obj.getMsg());
		return obj;
	}

	//通过udid获取用户名和密码
	public void getHistoryAccount(final String appid,HashMap<String, String> parasMap, String platformType, final String flag, final GrRequestCallback grRequestCallback) throws Exception {
        // The blank-UDID check runs before the sign is computed, so this method fails with
        // IllegalArgumentException before any work is done.
        if (StringHelper.isBlank((ApplicationContext.shareContext()).UDID)) {
            throw new IllegalArgumentException("设备id不能为空");
        } else {
            long time = System.currentTimeMillis();
            String sign = MD5.getMD5String(String.format(KEY, appid) + time);
            final String parameter;
            // Appid "17" uses autogetuuid and also sends the channel fields from parasMap with
            // reg_type=1. Every other appid uses getuuid with only uuid, appid and mtype.
            if (appid.equals("17")) {
            	parameter = "sign=" + sign + "&time=" + time + "&do=autogetuuid&os=android&agent_id="+parasMap.get("agent_id")+"&placeid="+parasMap.get("placeid")+"&cplaceid="+
            			parasMap.get("cplaceid")+"&adid="+parasMap.get("adid")+"&server_id="+parasMap.get("server_id")+"&reg_type=1&uuid=" + encryptUDID() + "&appid=" + appid + "&mtype=" + platformType;
			}else {
				parameter = "sign=" + sign + "&time=" + time + "&do=getuuid&os=android&uuid=" + encryptUDID() + "&appid=" + appid + "&mtype=" + platformType;
			}
            final HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
            this.transformsException(result);

            // A null body or one shorter than 10 characters is treated as "no account", and the
            // callback receives null data. Otherwise the data field of the parsed
            // HistoryLoginResult is delivered. Both paths go through doGrRequestFinished with the
            // flag and the main-loop Handler.
            if(result.result==null||result.result.length()<10) {
				YJRequestSend.doGrRequestFinished(flag, null,
						grRequestCallback, getMainLoopHandler());
				return;
			}else {
				HistoryLoginResult obj = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(HistoryLoginResult.class), result.result);
				YJRequestSend.doGrRequestFinished(flag, obj.getData(), grRequestCallback, getMainLoopHandler());
			}
        }
    }


	//绑定邮箱
	public int bindMail(String username,String pwd,String email) throws Exception{
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(KEY + time);
		String parameter = "sign=" + sign + "&time=" + time + "&do=bindemail&uname=" + username + "&pwd=" + URLEncoder.encode(pwd, "UTF-8") + "&email=" + email;
		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
        transformsException(result);
        // The body must be a bare integer; for example "1" returns 1, and any non-numeric text
        // makes parseInt throw NumberFormatException.
        return Integer.parseInt(result.result);
	}
	//    手机绑定 发送验证码
	public CommenHttpResult bindPhoneCode(String username, String appid, String phone, String phpsessid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		// Requests a bind code for the phone. This method skips transformsException, and it logs
		// both the appid and the raw response.
		String parameter = "sign=" + sign + "&time=" + time + "&do=bind_phone_code&os=android&uname=" + username + "&phone=" + phone + "&appid=" + appid + "&phpsessid=" + phpsessid;
		Log.i("bindphonecode : appid="+appid);
		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
		Log.i("result.result : "+result.result);
		CommenHttpResult obj = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
		return obj;
	}
	//    手机绑定
	public CommenHttpResult bindPhone(String appid,String code, String phpsessid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		// Only the code, appid and phpsessid are sent here. The phone number is not part of this
		// request.
		String parameter = "sign=" + sign + "&time=" + time + "&do=bind_phone&os=android&code=" + code + "&appid=" + appid + "&phpsessid=" + phpsessid;
		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
        transformsException(result);
        CommenHttpResult obj = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
        return obj;
	}

	
	//重置密码
	public CommenHttpResult findPassword(String username, String newpwd, String appid, String phpsessid) throws Exception{
		long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) +time);
        // Only the new password is URL-encoded, and the phpsessid ties this request to the earlier
        // code check.
        String parameter = "sign=" + sign + "&time=" + time + "&do=getpwd_mobile_reset&uname=" + username + "&newpwd=" + URLEncoder.encode(newpwd, "UTF-8") + "&appid=" + appid +"&os=android&phpsessid=" + phpsessid;
        final HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
        transformsException(result);
        CommenHttpResult obj = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
        return obj;
	}
	
	public CommenHttpResult findPasswordCode(String username, String phone, String appid) throws Exception {
		long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) +time);
        // No phpsessid is sent with this request, unlike the later check and reset steps.
        String parameter = "sign=" + sign + "&time=" + time + "&do=getpwd_mobile_code&uname=" + username + "&phone=" + phone + "&appid=" + appid +"&os=android";
        final HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
        transformsException(result);
        CommenHttpResult obj = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
        return obj;
	}
	
	public int findPasswordCodeCheck(String username, String code, String appid, String phpsessid)throws Exception {
		long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) +time);
        String parameter = "sign=" + sign + "&time=" + time + "&do=getpwd_mobile_check&uname=" + username + "&code=" + code + "&appid=" + appid +"&os=android&phpsessid=" + phpsessid;
        final HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
        transformsException(result);
        CommenHttpResult obj = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
        // Returns ret when it equals 1 and otherwise returns the error field; for example, ret 0
        // with error 3 gives 3.
        return obj.getRet()==1?obj.getRet():obj.getError(); 
	}
	
	public CommenHttpResult findPasswordCodeCheck(String username, String phone, String code, String appid, String phpsessid)throws Exception {
		long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) +time);
        // This overload also sends the phone number, uses the getpwd_mobile_check_back operation
        // and returns the whole parsed result instead of a code.
        String parameter = "sign=" + sign + "&time=" + time + "&do=getpwd_mobile_check_back&uname=" + username + "&code=" + code + "&appid=" + appid +"&os=android&phpsessid=" + phpsessid + "&phone=" + phone;
        final HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
        transformsException(result);
        CommenHttpResult obj = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
        return obj; 
	}
	
	//注销
	public int logout(String appid) throws Exception {
		long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) +time);
        String parameter = "sign=" + sign + "&time=" + time + "&do=unlogin&"+"&appid=" + appid +"&os=android";
        final HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
        transformsException(result);
        CommenHttpResult obj = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
        // Only the ret field of the parsed result is returned to the caller.
        return obj.getRet();
	}
	
	public CommenHttpResult changePassword(String username, String password , String newPassword, String appid,String phpsessid) throws Exception {
		long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) +time);
        // Both the old and the new password are URL-encoded, and the username is sent unencoded.
        String parameter = "sign=" + sign + "&time=" + time + "&do=password&os=android&"+"uname="+username+"&pwd="+URLEncoder.encode(password, "UTF-8")+"&newpwd="+URLEncoder.encode(newPassword, "UTF-8")+"&appid=" + appid +"&phpsessid=" +phpsessid;
        final HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
        transformsException(result);
        CommenHttpResult obj = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
        return obj;
	}
}
