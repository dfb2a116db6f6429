/*
 * Builds signed parameter strings for a set of backend endpoints, sends them through the inherited
 * HTTP call, and turns the JSON replies into model objects. Synchronous methods return the parsed
 * object or throw. The Handler-based methods start one new thread per call and post a single
 * Message holding either the caller's success code with the parsed bean or the caller's error
 * code. Callback-based methods pass their result to YJRequestSend along with the shared
 * main-looper Handler. Most requests sign with an MD5 of a key formatted around the game id,
 * followed by a timestamp, so the time parameter sent must be the same value that went into the
 * sign.
 */
package com.selvora.sdk.net.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvora.common.Log;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.HttpCallResult;
import com.selvora.sdk.net.HttpUtility;
import com.selvora.sdk.net.model.AlreadyReadJBean;
import com.selvora.sdk.net.model.BBSUrl;
import com.selvora.sdk.net.model.CoinInfo;
import com.selvora.sdk.net.model.DownLoadFragmentJBean;
import com.selvora.sdk.net.model.FastRegResult;
import com.selvora.sdk.net.model.GiftCodeJBean;
import com.selvora.sdk.net.model.GiftFragmentJBean;
import com.selvora.sdk.net.model.GrNewAppVersionInfo;
import com.selvora.sdk.net.model.KfAddress;
import com.selvora.sdk.net.model.MsgFragmentJBean;
import com.selvora.sdk.net.model.PrivateKeyResult;
import com.selvora.sdk.net.model.ShowPopImgData;
import com.selvora.sdk.net.utilss.MD5;
import com.selvora.sdk.net.utilss.YJRequestSend;
import com.selvora.sdk.net.utilss.json.JsonUtility;
import com.selvora.sdk.net.utilss.reflection.ReflectionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class SystemService extends BaseService {

    /**
     * Single shared instance; it is created together with the main-looper Handler the first time
     * getInstance runs.
     */
    private static SystemService mInstance = null;
    /**
     * Lazily builds the instance on the first call and, at that same moment, replaces
     * mMainLoopHandler with a fresh main-looper Handler; later calls return the existing instance
     * untouched.
     */
    public static SystemService getInstance() {
        if (mInstance == null) {
            mInstance = new SystemService();
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }

        return mInstance;
    }

    /**
     * Handler bound to the main looper, given to YJRequestSend so that request results can be
     * handed back on the main thread.
     */
    private static Handler mMainLoopHandler = null;
    /**
     * Creates the Handler if it is still null, so callers get one even if getInstance has never
     * been called.
     */
    public static Handler getMainLoopHandler() {
        if (mMainLoopHandler == null) {
            mMainLoopHandler = new Handler(Looper.getMainLooper());
        }

        return mMainLoopHandler;
    }

    /**
     * Appended to the IMEI to form the uploadBaseInfo sign; unlike the other signs, no timestamp
     * is mixed in.
     */
    private static final String UPLOAD_KEY = "UPLOAD_KEY_PLACEHOLDER";

    /**
     * Percent-encodes as UTF-8, so "a b" becomes "a+b". String.valueOf turns a null input into the
     * text "null" before encoding. UTF-8 is always supported by Java, so the catch branch, which
     * returns the raw text, is not reached in practice.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    public GrNewAppVersionInfo checkAppUpdate(String appId, String version, String imei) throws Exception {
        long time = System.currentTimeMillis();
        // Signs version, time and appId concatenated in that order, e.g. "1.0" + 1234 + "7" gives
        // MD5 of "1.012347"; the server side must join them in the same order.
        String sign = MD5.getMD5String(version+time+appId);
        String paras = "sign="+sign+"&time="+time+"&game_id="+appId+"&version="+version+"&imei="+imei;
        // Unlike most methods here, the reply is not passed through transformsException, so
        // whatever body comes back goes straight to the JSON parser.
        HttpCallResult result = this.callHttpRequestAndResponse(UPDATE_URL, "utf8", paras, HttpUtility.HttpMethod.POST);
        Log.d("checkAppUpdate result --->" + result.result);
        GrNewAppVersionInfo newAppVersionInfo = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(GrNewAppVersionInfo.class), result.result);
        return newAppVersionInfo;
    }

    public KfAddress getKfAddress(String appId,String gameName, String userName, String roleId,String roleName,String serverName) throws Exception {
        // Every value is encoded here, and the game name gets the "安卓-" prefix before encoding, so
        // the prefix is percent-encoded along with the name. This request carries no sign or time.
        String paras="gameid="+encodeParam(appId)+"&gameName="+encodeParam("安卓-"+gameName)+"&userName="+encodeParam(userName)+"&roleId="+encodeParam(roleId)+"&roleName="+encodeParam(roleName)+"&serverName="+encodeParam(serverName);

        HttpCallResult result = this.callHttpRequestAndResponse(KF_ADDRESS_URL, "utf8", paras, HttpUtility.HttpMethod.POST);
        // Runs before parsing, so any exception it throws skips parsing and propagates to the
        // caller.
        transformsException(result);
        KfAddress kfaddress  = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(KfAddress.class), result.result);
        return kfaddress;
    }

    /**
     * Synchronized on the instance, so concurrent calls run one after another. The request runs on
     * the calling thread, and only the finished result is posted through the main-looper Handler;
     * flag is passed through so the callback can tell requests apart.
     */
    public synchronized void getShowPopImgData(
            String game_id,
            String device_id,
            final String flag,
            final GrRequestCallback grRequestCallback) throws Exception {
        long time = System.currentTimeMillis();
        // Example: for game_id "100" and time 1234, the MD5 input is the formatted key with 100 in
        // place of %s, followed directly by 1234. The same time value is sent as the time
        // parameter.
        String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX" ,
                game_id) + time);
        String paras = "sign="+sign+"&time="+time+"&do=news&os=android&appid="+game_id +"&device_id=" + device_id;

        // Sent as GET with do=news; game_id and device_id are appended without encoding.
        HttpCallResult result = this.callHttpRequestAndResponse(DATAS_URL, "utf8", paras, HttpUtility.HttpMethod.GET);
        transformsException(result);
        ShowPopImgData data =  JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(ShowPopImgData.class), result.result);
        YJRequestSend.doGrRequestFinished(flag, data, grRequestCallback, getMainLoopHandler());
    }

    /**
     * 判断消息已读
     */
    public void getMsgIsAlreadyRead(
            final String game_id,
            final String device_id,
            final Handler msgReadHandler,
            final int what, final int error,final String phpsessid,final String notice_id,final String username,final String userid) {
        // Each call starts its own thread; the result reaches the caller only through
        // msgReadHandler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Milliseconds here, whereas fcm and upDataToServer send seconds.
                long times = System.currentTimeMillis();
                String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX" ,
                        game_id) + times);
                String paras = "sign=" + sign + "&time=" + times + "&do=notice_read&os=android&from=u8&appid="
                        + game_id + "&device_id=" + device_id + "&notice_id=" + notice_id+"&phpsessid="+phpsessid+"&username="+username+"&userid="+userid;
                HttpCallResult result = SystemService.this.callHttpRequestAndResponse(DATAS_URL, "utf8", paras, HttpUtility.HttpMethod.GET);
                // Obtained before parsing so that the success path and the error path fill and
                // send the same Message.
                Message msg = msgReadHandler.obtainMessage();
                try {
                    transformsException(result);
                    AlreadyReadJBean already = JsonUtility.createStrongObjectFromJSON(
                            ReflectionUtils.discoverType(AlreadyReadJBean.class), result.result);
                    msg.what = what;
                    msg.obj = already;

                } catch(Exception e) {
                    // The error branch sends the Message with the error code and no obj, then
                    // returns, so exactly one Message is sent per call.
                    msg.what = error;
                    msgReadHandler.sendMessage(msg);
                    e.printStackTrace();
                    return;
                }
                // Reached only when parsing succeeded; obj holds the AlreadyReadJBean.
                msgReadHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * 获取消息列表
     */
    public void getMsgData(
            final String game_id,
            final String device_id,
            final Handler msgHandler,
            final int what, final int error,final String phpsessid,final String username,final String userid) {
        // Same thread and Message pattern as getMsgIsAlreadyRead, using do=notice and no
        // notice_id.
        new Thread(new Runnable() {

            @Override
            public void run() {
                long times = System.currentTimeMillis();
                String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX" ,
                        game_id) + times);
                String paras = "sign=" + sign + "&time=" +times+"&do=notice&os=android&from=u8&appid="+game_id +
                        "&device_id=" + device_id+"&phpsessid="+phpsessid+"&username="+username+"&userid="+
                        userid;
                HttpCallResult result = SystemService.this.callHttpRequestAndResponse(DATAS_URL, "utf8", paras, HttpUtility.HttpMethod.GET);
                Message message = msgHandler.obtainMessage();
                try {
                    transformsException(result);
                    MsgFragmentJBean msg = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.
                            discoverType(MsgFragmentJBean.class), result.result);
                    message.what = what;
                    message.obj = msg;

                } catch(Exception e) {
                    // Sent with the error code and no obj; unlike the read-state request, the
                    // exception is not printed.
                    message.what = error;
                    msgHandler.sendMessage(message);
                    return;
                }
                msgHandler.sendMessage(message);
            }
        }).start();

    }

    /**
     * 获取游戏下载数据
     */
    public void getDownLoadData(
            final String game_id,
            final String device_id,
            final Handler suggestHandler,
            final int what, final int error) {
        // Same pattern with do=gamelist; this request sends no session or user fields.
        new Thread(new Runnable() {

            @Override
            public void run() {
                long times = System.currentTimeMillis();
                String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX" ,
                        game_id) + times);
                String paras = "sign=" + sign + "&time=" + times+"&do=gamelist&os=android&from=u8&appid="+game_id +
                        "&device_id=" + device_id;
                HttpCallResult result = SystemService.this.callHttpRequestAndResponse(DATAS_URL, "utf8", paras, HttpUtility.HttpMethod.GET);
                Message msg = suggestHandler.obtainMessage();
                try {
                    transformsException(result);
                    DownLoadFragmentJBean download = JsonUtility.createStrongObjectFromJSON(ReflectionUtils
                            .discoverType(DownLoadFragmentJBean.class), result.result);
                    msg.what = what;
                    msg.obj = download;

                } catch(Exception e) {
                    // Any failure, including a parse failure, ends here with only the error code.
                    msg.what = error;
                    suggestHandler.sendMessage(msg);
                    return;
                }
                suggestHandler.sendMessage(msg);
            }
        }).start();
    }


    /*
    * 礼包码获取
    * */
    public void getGiftData(
            final String game_id,
            final String device_id,
            final Handler giftHandler,
            final int what, final int error,final String phpsessid,final String username,final String userid) {
        // Same pattern with do=gamecode, listing the gift codes; the session and user fields are
        // sent unencoded.
        new Thread(new Runnable() {

            @Override
            public void run() {
                long times = System.currentTimeMillis();
                String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX" ,
                        game_id) + times);
                String paras = "sign=" + sign + "&time=" +times+"&do=gamecode&os=android&from=u8&appid="+game_id +
                        "&device_id=" + device_id+"&phpsessid="+phpsessid+"&username="+username+"&userid="+
                        userid;
                HttpCallResult result = SystemService.this.callHttpRequestAndResponse(DATAS_URL, "utf8", paras, HttpUtility.HttpMethod.GET);
                Message msg = giftHandler.obtainMessage();
                try {
                    transformsException(result);
                    GiftFragmentJBean gift = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(GiftFragmentJBean.class), result.result);
                    msg.what = what;
                    msg.obj = gift;

                } catch(Exception e) {
                    // On failure the handler receives the error code and an empty obj.
                    msg.what = error;
                    giftHandler.sendMessage(msg);
                    return;
                }
                giftHandler.sendMessage(msg);
            }
        }).start();
    }

    /*
    * 领取礼包码
    */
    public synchronized void getGiftCodeData(
            final String game_id,
            final String device_id,
            final String hd,
            final String phpsessid,
            final Handler popHandler,
            final int what, final int error,final String username,final String userid) {
        // The synchronized keyword only covers starting the thread; the request itself runs on the
        // new thread outside the lock, so two claims can still overlap.
        new Thread(new Runnable() {

            @Override
            public void run() {
                long times = System.currentTimeMillis();
                String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX" ,
                        game_id) + times);
                // hd selects the gift to claim under do=get_gamecode and is sent unencoded.
                String paras = "sign=" + sign + "&time=" +times+"&do=get_gamecode&os=android&from=u8&appid="+game_id +
                        "&device_id=" + device_id+"&hd="+hd+"&phpsessid="+phpsessid+"&username="+username+"&userid="+
                         userid;
                HttpCallResult result = SystemService.this.callHttpRequestAndResponse(DATAS_URL, "utf8", paras, HttpUtility.HttpMethod.GET);
                Message msg = popHandler.obtainMessage();
                try {
                    transformsException(result);
                    GiftCodeJBean giftCode = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(GiftCodeJBean.class), result.result);
                    msg.what = what;
                    msg.obj = giftCode;

                } catch(Exception e) {
                    // The error code is sent before the stack trace is printed, so the handler is
                    // notified even if printing fails.
                    msg.what = error;
                    popHandler.sendMessage(msg);
                    e.printStackTrace();
                    return;
                }
                popHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取私钥信息
     */
    public String getPrivateKey(String game_id) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX" ,
                game_id) + time);
        // Uses do=getprivkey and is posted to BASE_URL.
        String paras = "sign="+sign+"&time="+time+"&do=getprivkey&os=android&appid="+game_id;

        HttpCallResult result = this.callHttpRequestAndResponse(BASE_URL, "utf8", paras, HttpUtility.HttpMethod.POST);
        transformsException(result);
        PrivateKeyResult privateKeyResult = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(PrivateKeyResult.class), result.result);

        // Only the pri_k2 field of the parsed reply reaches the caller; the rest of
        // PrivateKeyResult is discarded.
        return privateKeyResult.getPri_k2();
    }

    /**
     * 获取游戏币信息
     */
    public synchronized CoinInfo getGameCoinInfo(String game_id) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX" ,
                game_id) + time);
        // Same signing scheme as the other requests, but sign and time come last; the order of the
        // parameters does not change the sign.
        String paras = "do=gameInfo&os=android&appid="+game_id+"&time="+time+"&sign="+sign;
        HttpCallResult result = this.callHttpRequestAndResponse(BASE_PAY_URL, "utf8", paras, HttpUtility.HttpMethod.GET);
        CoinInfo info = null;

        // A null or empty body returns null before transformsException runs, so callers must treat
        // null as "no coin info" rather than as an error.
        if (result.result == null || result.result.equals("")) { //空响应时返回null
            return info;
        }
        transformsException(result);
        info = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CoinInfo.class), result.result);
        return info;
    }

    public FastRegResult getRandomAccount(HashMap<String, String> parasMap) throws Exception {

        long time = System.currentTimeMillis();
        // The sign uses parasMap's appid. A missing key makes get return null, which string
        // concatenation then writes as "null" both here and in the parameters below.
        String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX" ,
                parasMap.get("appid")) + time);
        // reg_type is fixed at 1, and uuid comes from encryptUDID rather than from the map.
        String paras = "sign="+sign+"&time="+time+"&do=fastreg&os=android&agent_id="+parasMap.get("agent_id")+"&placeid="+parasMap.get("placeid")
                +"&cplaceid="+parasMap.get("cplaceid")+"&adid="+parasMap.get("adid")+"&appid="+parasMap.get("appid")+"&server_id="+parasMap.get("server_id")+"&reg_type=1&uuid="+encryptUDID();

        HttpCallResult result = this.callHttpRequestAndResponse(BASE_URL, "utf8", paras, HttpUtility.HttpMethod.POST);
        transformsException(result);

        return  JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(FastRegResult.class), result.result);
    }

    public int uploadBaseInfo(HashMap<String, String> infoMap,String sessionid) throws Exception {
        // Example: IMEI "123" signs MD5 of "123" followed by UPLOAD_KEY. Because there is no time
        // in the sign, the same device always produces the same sign.
        String sign = MD5.getMD5String(infoMap.get("imei") + UPLOAD_KEY);
        String paras = "do=device&sign="+sign+"&IMEI="+infoMap.get("imei")+"&agent_id="+infoMap.get("agent_id")+"&networkType="+infoMap.get("networkType")
                +"&cpuHz="+infoMap.get("cpuHz")+"&cpuCores="+infoMap.get("cpuCores")+"&totalMemory="+infoMap.get("totalMemory")
                +"&ipAdress="+infoMap.get("ipAdress")+"&androidVersion="+infoMap.get("androidVersion")
                +"&placeid="+infoMap.get("placeid")+"&cplaceid="+infoMap.get("cplaceid")
                +"&adid="+infoMap.get("adid")+"&uuid="+encryptUDID()+"&phpsessid="+sessionid;

        HttpCallResult result = this.callHttpRequestAndResponse(BASE_URL, "utf8", paras, HttpUtility.HttpMethod.POST);
        transformsException(result);

        // The body must be plain integer text: "1" gives 1, while " 1" or a JSON object throws
        // NumberFormatException to the caller.
        return Integer.parseInt(result.result);
    }

    public BBSUrl getBBSUrl(String game_id) throws Exception {
        // The parameters are put into the URL itself and the body argument is null; this request
        // is not signed.
        String url = BASE_URL + "?do=bbsUrl&appid="+game_id;
        HttpCallResult result = this.callHttpRequestAndResponse(url, "utf8", null, HttpUtility.HttpMethod.GET);
        transformsException(result);
        BBSUrl bbsUrl = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(BBSUrl.class), result.result);
        return bbsUrl;
    }

    /*服务器数据上传*/
    public void upDataToServer(final int dataType, final String appId, final String mType, final String serverID,final String
            serverName,final String userId,final String roleId,final String roleName, final String roleLevel,final String moneyNum) {
        new Thread(new Runnable() {

            // Set when the Runnable is constructed on the calling thread, in seconds: 1234567 ms
            // gives 1234.
            long time= System.currentTimeMillis()/1000;

            @Override
            public void run() {
                // Signs appId, time and mType concatenated in that order, matching the appid, time
                // and mtype parameters.
                String sign = MD5.getMD5String(appId + time + mType);
                // Only serverName and roleName are encoded; the other values are sent as given.
                String paras = "sign="+sign+"&time="+time+"&dataType="+ dataType+"&appid="+appId+"&mtype=" + mType+"&serverID="+serverID
                        +"&serverName="+encodeParam(serverName)+"&userid="+userId+"&roleID="+roleId+"&roleName="+encodeParam(roleName)+"&roleLevel="+roleLevel
                        +"&moneyNum="+moneyNum;

                // The reply is ignored, so callers get no success or failure signal from this
                // upload.
                SystemService.this.callHttpRequestAndResponse(BASE_DATAUP_URL, "utf8", paras, HttpUtility.HttpMethod.POST);
            }
        }).start();


    }
    /*防沉迷*/
    public void fcm(String appid, String realName, String idCard, final String flag, final GrRequestCallback grRequestCallback){
        // Seconds, not milliseconds, so the sign input ends with a shorter number than in the
        // millisecond-based requests.
        long time = System.currentTimeMillis()/1000;
        String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX" ,
                appid) + time);
        // The session id is read from YJBaseInfo at call time; the id card number and real name
        // are encoded before sending.
        String paras = "sign="+sign+"&time="+time+"&idcard="+encodeParam(idCard)+"&truename="+encodeParam(realName)+"&do=setFcm&appid="+appid+"&phpsessid="+ YJBaseInfo.get().gSessionObj.getSessionid();
        HttpCallResult result = this.callHttpRequestAndResponse(BASE_URL,"utf8",paras,HttpUtility.HttpMethod.POST);
        // A failure found here is only printed, and execution goes on to deliver the callback
        // anyway.
        try {
            transformsException(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback receives the raw response string rather than a parsed object, and receives
        // it whether or not transformsException threw.
        YJRequestSend.doGrRequestFinished(flag, result.result, grRequestCallback, getMainLoopHandler());
    }
}
