/*
 * Wraps the passport endpoint's account actions (login, registration, game-info reporting, history
 * lookup, mail and phone binding, password reset and change, logout) as calls that each build a
 * form body by hand. Each request stamps the current milliseconds and an MD5 sign over the KEY
 * template, filled with the app id everywhere but bindMail, followed by that stamp; both are sent
 * so the server side can recompute the sign. Bodies go to BASE_URL through the inherited HTTP
 * call, most replies pass through transformsException, and the JSON is mapped onto a model class.
 * Only getHistoryAccount answers through a callback, posted to the main thread via the shared
 * static Handler.
 */
package com.selvora.gamesdk.net.service;

import android.os.Handler;
import android.os.Looper;

import com.selvora.gamesdk.net.YJRequestCallback;
import com.selvora.sdk.net.context.ApplicationContext;
import com.selvora.sdk.net.model.CommenHttpResult;
import com.selvora.sdk.net.model.EncryptType;
import com.selvora.sdk.net.model.HistoryLoginResult;
import com.selvora.sdk.net.model.LoginReturn;
import com.selvora.sdk.net.model.RegisterModel;
import com.selvora.sdk.net.HttpCallResult;
import com.selvora.sdk.net.utilss.MD5;
import com.selvora.sdk.net.utilss.StringHelper;
import com.selvora.sdk.net.utilss.json.JsonUtility;
import com.selvora.sdk.net.utilss.reflection.ReflectionUtils;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 用户登录服务
 *
 */
public class LoginService extends BaseService {

    /**
     * Static, so every LoginService instance shares one Handler; each constructor call replaces it
     * with a new one bound to the same main looper, which leaves behaviour unchanged.
     */
    private static Handler mMainLoopHandler;

    public LoginService() {
        mMainLoopHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the Handler lazily when no instance has been constructed yet, so static callers
     * still get a main-looper Handler instead of null.
     */
    public static Handler getMainLoopHandler() {
        if (mMainLoopHandler == null) {
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }
        return mMainLoopHandler;
    }

    /**
     * 登录，返回 LoginReturn
     *
     * @param username
     * @param password
     * @param paramEncryptType
     */
    public LoginReturn login(String username, String password, EncryptType paramEncryptType, String
            paramAppId, String paramAgentId, String paramSiteId,
                             String paramVersion) throws Exception {
        // The same stamp feeds both the sign and the time field; reading the clock twice could
        // send a time that differs from the one that was hashed.
        long millionSecond = System.currentTimeMillis();
        // Example: app id 100 and stamp 12345 hash the template with %s replaced by 100 and the
        // digits 12345 appended after it.
        String sign = MD5.getMD5String(String.format(KEY,paramAppId)  + millionSecond);
        String encryptedPaw = password;
        // A password of exactly 32 characters is sent as type 2, anything else as type 1; a
        // 6-character password gives type 1, a 32-character hex digest type 2. The password text
        // itself goes out unchanged in both cases.
        int type = 1;
        if (password.length() == 32)
            type = 2;
        StringBuffer postDataSb = new StringBuffer();
        postDataSb.append("sign=").append(sign);
        postDataSb.append("&time=").append(millionSecond);
        postDataSb.append("&do=login");
        // Username and password are URL-encoded so characters such as & or = cannot split the form
        // body; the app, agent, site and version values after them are appended raw, so a null
        // argument becomes the text null.
        postDataSb.append("&uname=").append(URLEncoder.encode(username, "UTF-8"));
        postDataSb.append("&pwd=").append(URLEncoder.encode(encryptedPaw, "UTF-8"));
        // encryptUDID throws before any request is made if the context lacks a private key or a
        // UDID.
        postDataSb.append("&uuid=").append(encryptUDID());
        postDataSb.append("&type=").append(type);//1:不加密  2：加密
        postDataSb.append("&appid=").append(paramAppId);
        // 下面是SDK模式添加参数
        postDataSb.append("&agentid=").append(paramAgentId);
        postDataSb.append("&siteid=").append(paramSiteId);
        postDataSb.append("&version=").append(paramVersion);

        HttpCallResult objResult = this.callHttpRequestAndResponse(
                BASE_URL, "utf8", postDataSb.toString(),
                HttpMethod.POST);
        // A non-200 status throws here, so the parsing below only ever sees bodies of successful
        // replies.
        transformsException(objResult);
        LoginReturn model = JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(LoginReturn.class),
                objResult.result);

        return model;
    }

    /**
     * 上报用户游戏信息
     */
    public int uploadGameInfo(String userName, String appId, String serverId) throws Exception {
        long millionSecond = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY,appId) + millionSecond);
        StringBuffer postDataSb = new StringBuffer();
        postDataSb.append("sign=").append(sign);
        postDataSb.append("&time=").append(millionSecond);
        postDataSb.append("&do=loginlog");
        postDataSb.append("&uname=").append(userName);
        postDataSb.append("&appid=").append(appId);
        postDataSb.append("&server_id=").append(serverId);
        postDataSb.append("&os=android");

        HttpCallResult objResult = this.callHttpRequestAndResponse(
                BASE_URL, "utf8", postDataSb.toString(),
                HttpMethod.POST);
        CommenHttpResult commenHttpResult = JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(CommenHttpResult.class),
                objResult.result);

        // Returns 1 when ret is 1 and otherwise the error field, so callers compare with 1 to
        // detect success; ret 0 with error 1003 returns 1003.
        return commenHttpResult.getRet() == 1 ? commenHttpResult.getRet() : commenHttpResult
                .getError();
    }

    /**
     * 注册，返回 RegisterModel
     *
     * @param user_name
     * @param password
     * @param param
     * @param versionName
     * @param paramAgentId
     * @param paramSiteId
     */
    public RegisterModel register(String user_name, String password, HashMap<String, String>
            param,
                                  String versionName, String paramAgentId, String paramSiteId)
            throws Exception {
        long millionSecond = System.currentTimeMillis();
        // Unlike the other methods, the signing app id comes from the param map, so a map without
        // an appid key formats the template with the text null and also sends null in the appid
        // field.
        String sign = MD5.getMD5String(String.format(KEY, param.get("appid")) + millionSecond);
        StringBuffer postDataSb = new StringBuffer();
        postDataSb.append("sign=").append(sign);
        postDataSb.append("&time=").append(millionSecond);
        postDataSb.append("&do=reg");
        postDataSb.append("&uname=").append(user_name);
        postDataSb.append("&pwd=").append(URLEncoder.encode(password, "UTF-8"));
        // Each map lookup is appended as is; any key absent from the map sends the text null for
        // that field.
        postDataSb.append("&agent_id=").append(param.get("agent_id"));
        postDataSb.append("&placeid=").append(param.get("placeid"));
        postDataSb.append("&cplaceid=").append(param.get("cplaceid"));
        postDataSb.append("&adid=").append(param.get("adid"));
        postDataSb.append("&appid=").append(param.get("appid"));//应用id
        postDataSb.append("&server_id=").append(param.get("server_id"));
        postDataSb.append("&uuid=").append(encryptUDID());
        postDataSb.append("&reg_type=1").toString();
        // game_version and the trailing agentid and siteid are appended unencoded, exactly as the
        // caller passes them.
        postDataSb.append("&game_version=").append(versionName);
        // 下面是SDK模式添加参数
        postDataSb.append("&agentid=").append(paramAgentId);
        postDataSb.append("&siteid=").append(paramSiteId);

        HttpCallResult objResult = this.callHttpRequestAndResponse(
                BASE_URL, "utf8", postDataSb.toString(),
                HttpMethod.POST);
        // Registration failures at the HTTP level surface as exceptions; a 200 reply is mapped
        // onto RegisterModel whatever its content.
        transformsException(objResult);
        RegisterModel commenHttpResult = JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(RegisterModel.class),
                objResult.result);
        return commenHttpResult;
    }

    /**
     * 获取历史登录账号，结果通过回调在主线程返回
     *
     * @param paramAppId
     * @param param
     * @param platformType
     */
    public void getHistoryAccount(String paramAppId, HashMap<String, String> param,
                                  String platformType, String flag, YJRequestCallback
                                          YJRequestCallback) throws Exception {
        // Checked here with its own message before signing, so a blank device id fails before any
        // network work; encryptUDID would reject it too, but only after the sign is computed.
        if (StringHelper.isBlank(ApplicationContext.shareContext().UDID)) {
            throw new IllegalArgumentException("设备id不能为空");
        }
        long millionSecond = System.currentTimeMillis();
        String appId = paramAppId;
        String sign = MD5.getMD5String(String.format(KEY,appId) + millionSecond);
        StringBuffer postDataSb = new StringBuffer();
        postDataSb.append("sign=").append(sign);
        postDataSb.append("&time=").append(millionSecond);
        postDataSb.append("&do=getuuid");
        postDataSb.append("&os=android");
        postDataSb.append("&uuid=").append(encryptUDID());
        postDataSb.append("&appid=").append(appId);
        postDataSb.append("&mtype=").append(platformType);
        HttpCallResult objResult = this.callHttpRequestAndResponse(
                BASE_URL, "utf8", postDataSb.toString(),
                HttpMethod.POST);
        transformsException(objResult);
        // A null body or one under 10 characters counts as no history: the callback receives null
        // instead of a parse attempt, so a body of [] or an empty body both yield null.
        if (objResult.result == null || objResult.result.length() < 10) {
            doGrRequestFinished(flag,
                    null, YJRequestCallback, getMainLoopHandler());
            return;
        }
        HistoryLoginResult result = JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(HistoryLoginResult.class),
                objResult.result);
        // Only the data part of the parsed result is handed on, and it is delivered on the main
        // thread rather than the calling thread.
        doGrRequestFinished(flag, result.getData(), YJRequestCallback, getMainLoopHandler());
    }

    /**
     * 绑定邮箱
     *
     * @param username
     * @param password
     * @param bindmail
     * @throws Exception
     */
    public int bindMail(String username, String password,
                        String bindmail) throws Exception {
        // No appid field is sent either, so nothing in this request body names the app.
        long millionSecond = System.currentTimeMillis();
        // 此接口直接用未格式化的密钥模板签名
        String sign = MD5.getMD5String(KEY + millionSecond);
        StringBuffer postDataSb = new StringBuffer();
        postDataSb.append("sign=").append(sign);
        postDataSb.append("&time=").append(millionSecond);
        postDataSb.append("&do=bindemail");
        postDataSb.append("&uname=").append(username);
        postDataSb.append("&pwd=").append(URLEncoder.encode(password, "UTF-8"));
        postDataSb.append("&email=").append(bindmail);

        HttpCallResult objResult = this
                .callHttpRequestAndResponse(BASE_URL, "utf8",
                        postDataSb.toString(), HttpMethod.POST);
        transformsException(objResult);
        // The reply body must be a bare integer; any other text, including JSON, makes parseInt
        // throw NumberFormatException.
        return Integer.parseInt(objResult.result);
    }

    /**
     * 绑定手机验证码
     *
     * @param username
     * @param paramAppId
     * @param bindphone
     */
    public CommenHttpResult bindPhoneCode(String username, String paramAppId,
                                          final String bindphone, String sessionid) throws Exception {
        long millionSecond = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY,paramAppId) + millionSecond);
        StringBuffer postDataSb = new StringBuffer();
        postDataSb.append("sign=").append(sign);
        postDataSb.append("&time=").append(millionSecond);
        postDataSb.append("&do=bind_phone_code");
        postDataSb.append("&os=android");
        postDataSb.append("&uname=").append(username);
        postDataSb.append("&phone=").append(bindphone);
        postDataSb.append("&appid=").append(paramAppId);
        // The caller-supplied session id is sent as phpsessid; the later bind, reset and change
        // calls send it the same way.
        postDataSb.append("&phpsessid=").append(sessionid);

        HttpCallResult objResult = this.callHttpRequestAndResponse(
                BASE_URL, "utf8", postDataSb.toString(),
                HttpMethod.POST);
        CommenHttpResult result = JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(CommenHttpResult.class),
                objResult.result);
        return result;
    }

    /**
     * 绑定手机
     *
     * @param paramAppId
     * @param code
     */
    public CommenHttpResult bindPhone(String paramAppId, String code,
                                      String sessionid) throws Exception {
        long millionSecond = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY,paramAppId) + millionSecond);
        StringBuffer postDataSb = new StringBuffer();
        postDataSb.append("sign=").append(sign);
        postDataSb.append("&time=").append(millionSecond);
        postDataSb.append("&do=bind_phone");
        postDataSb.append("&os=android");
        // Only the code, app id and session id accompany this request; neither the user name nor
        // the phone from bindPhoneCode is sent again.
        postDataSb.append("&code=").append(code);

        postDataSb.append("&appid=").append(paramAppId);
        postDataSb.append("&phpsessid=").append(sessionid);

        HttpCallResult objResult = this.callHttpRequestAndResponse(
                BASE_URL, "utf8", postDataSb.toString(),
                HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult result = JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(CommenHttpResult.class),
                objResult.result);
        return result;
    }

    /**
     * 通过手机重置密码
     *
     * @param paramAppId
     * @throws Exception
     */
    public CommenHttpResult findPassword(String user_name, String new_password,
                                         String paramAppId, String sessionid) throws Exception {
        long millionSecond = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, paramAppId) + millionSecond);
        StringBuffer postDataSb = new StringBuffer();
        postDataSb.append("sign=").append(sign);
        postDataSb.append("&time=").append(millionSecond);
        postDataSb.append("&do=getpwd_mobile_reset");
        postDataSb.append("&uname=").append(user_name);
        // Only the new password is URL-encoded; the user name and app id go in raw.
        postDataSb.append("&newpwd=").append(URLEncoder.encode(new_password, "UTF-8"));
        postDataSb.append("&appid=").append(paramAppId);
        postDataSb.append("&os=android");
        postDataSb.append("&phpsessid=").append(sessionid);

        HttpCallResult objResult = this.callHttpRequestAndResponse(
                BASE_URL, "utf8", postDataSb.toString(),
                HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult result = JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(CommenHttpResult.class),
                objResult.result);
        return result;
    }

    /**
     * 找回密码，获取短信验证码
     *
     * @param paramAppId
     * @throws Exception
     */
    public CommenHttpResult findPasswordCode(String user_name, String phone,
                                             String paramAppId) throws Exception {
        long millionSecond = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY,paramAppId) + millionSecond);
        StringBuffer postDataSb = new StringBuffer();
        postDataSb.append("sign=").append(sign);
        postDataSb.append("&time=").append(millionSecond);
        postDataSb.append("&do=getpwd_mobile_code");
        postDataSb.append("&uname=").append(user_name);
        postDataSb.append("&phone=").append(phone);
        postDataSb.append("&appid=").append(paramAppId);
        // Unlike the check, reset and bind calls, this request sends no phpsessid.
        postDataSb.append("&os=android");

        HttpCallResult objResult = this.callHttpRequestAndResponse(
                BASE_URL, "utf8", postDataSb.toString(),
                HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult result = JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(CommenHttpResult.class),
                objResult.result);
        return result;
    }

    /**
     * 找回密码验证短信验证码，成功返回1，否则返回错误码
     *
     * @param user_name
     * @param paramAppId
     * @throws Exception
     */
    public int findPasswordCodeCheck(String user_name, String code,
                                     String paramAppId, String sessionid) throws Exception {
        long millionSecond = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY,paramAppId) + millionSecond);
        StringBuffer postDataSb = new StringBuffer();
        postDataSb.append("sign=").append(sign);
        postDataSb.append("&time=").append(millionSecond);
        postDataSb.append("&do=getpwd_mobile_check");
        postDataSb.append("&uname=").append(user_name);
        postDataSb.append("&code=").append(code);
        postDataSb.append("&appid=").append(paramAppId);
        postDataSb.append("&os=android");
        postDataSb.append("&phpsessid=").append(sessionid);
        HttpCallResult objResult = this.callHttpRequestAndResponse(
                BASE_URL, "utf8", postDataSb.toString(),
                HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult commenHttpResult = (CommenHttpResult) JsonUtility
                .createStrongObjectFromJSON(ReflectionUtils
                        .discoverType(CommenHttpResult.class), objResult.result);
        // Same mapping as uploadGameInfo: 1 on success, otherwise the server's error code, so ret
        // 0 with error 2 returns 2.
        return commenHttpResult.getRet() == 1 ? commenHttpResult.getRet() : commenHttpResult.getError();
    }

    /**
     * 找回密码验证短信验证码
     *
     * @param paramAppId
     * @throws Exception
     */
    public CommenHttpResult findPasswordCodeCheck(String user_name,
                                                  String phone, String code, String paramAppId, String sessionid) throws Exception {
        long millionSecond = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY,paramAppId) + millionSecond);
        StringBuffer postDataSb = new StringBuffer();
        postDataSb.append("sign=").append(sign);
        postDataSb.append("&time=").append(millionSecond);
        // This overload adds the phone number and uses the getpwd_mobile_check_back action,
        // returning the whole result model instead of an int.
        postDataSb.append("&do=getpwd_mobile_check_back");
        postDataSb.append("&uname=").append(user_name);
        postDataSb.append("&code=").append(code);
        postDataSb.append("&appid=").append(paramAppId);
        postDataSb.append("&os=android");
        postDataSb.append("&phpsessid=").append(sessionid);
        postDataSb.append("&phone=").append(phone);

        HttpCallResult objResult = this.callHttpRequestAndResponse(
                BASE_URL, "utf8", postDataSb.toString(),
                HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult result = JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(CommenHttpResult.class),
                objResult.result);
        return result;
    }

    /**
     * 注销登录
     *
     * @throws Exception
     */
    public int logout(String paramAppId) throws Exception {
        long millionSecond = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY,paramAppId) + millionSecond);
        StringBuffer postDataSb = new StringBuffer();
        postDataSb.append("sign=").append(sign);
        postDataSb.append("&time=").append(millionSecond);
        postDataSb.append("&do=unlogin&&appid=").append(paramAppId).append("&os=android");

        HttpCallResult objResult = this.callHttpRequestAndResponse(
                BASE_URL, "utf8", postDataSb.toString(),
                HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult commenHttpResult = (CommenHttpResult) JsonUtility
                .createStrongObjectFromJSON(ReflectionUtils
                        .discoverType(CommenHttpResult.class), objResult.result);
        // Returns ret as is, without substituting the error field the way uploadGameInfo and
        // findPasswordCodeCheck do.
        return commenHttpResult.getRet();
    }

    /**
     * 修改密码
     *
     * @param paramAppId
     * @throws Exception
     */
    public CommenHttpResult changePassword(String userName, String password,
                                           String newPassword, String paramAppId, String sessionid) throws Exception {
        long millionSecond = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY,paramAppId) + millionSecond);

        StringBuffer postDataSb = new StringBuffer();
        postDataSb.append("sign=").append(sign);
        postDataSb.append("&time=").append(millionSecond);
        postDataSb.append("&do=password");
        postDataSb.append("&os=android");
        postDataSb.append("&uname=").append(userName);
        // Both the old and the new password are URL-encoded; the user name is appended without
        // encoding.
        postDataSb.append("&pwd=").append(URLEncoder.encode(password, "UTF-8"));
        postDataSb.append("&newpwd=").append(URLEncoder.encode(newPassword, "UTF-8"));
        postDataSb.append("&appid=").append(paramAppId);
        postDataSb.append("&phpsessid=").append(sessionid);

        HttpCallResult objResult = this.callHttpRequestAndResponse(
                BASE_URL, "utf8", postDataSb.toString(),
                HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult result = JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(CommenHttpResult.class),
                objResult.result);
        return result;
    }

    /**
     * Runs the callback on whichever thread owns the given handler; getHistoryAccount passes the
     * main-loop Handler, so the callback always runs on the main thread.
     */
    private void doGrRequestFinished(final String flag, final Object obj,
                                     final YJRequestCallback YJRequestCallback, Handler handler) {
        // post only queues the Runnable; the callback runs when the handler's looper reaches it,
        // not inside this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // flag and obj are passed through unchanged, so the callback receives the same
                // flag the caller supplied together with the data or null.
                YJRequestCallback.onGrRequestFinished(flag, obj);
            }
        });
    }
}
