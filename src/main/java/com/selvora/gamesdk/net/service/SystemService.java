/*
 * Reuses the shared system request service except for the real-name request, which signs with the
 * app id and current time and sends the session id stored in YJBaseInfo. Callers reach it through
 * the lazily created getInstance.
 */
package com.selvora.gamesdk.net.service;

import android.net.Uri;

import com.selvora.gamesdk.net.status.YJBaseInfo;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.HttpCallResult;
import com.selvora.sdk.net.utilss.MD5;
import com.selvora.sdk.net.utilss.YJRequestSend;

/**
 * System requests of the older SDK. Hands on to com.selvora.sdk.net.service.SystemService; only the
 * real-name request differs, because the session lives in gamesdk's YJBaseInfo.
 */
public class SystemService extends com.selvora.sdk.net.service.SystemService {

    private static SystemService mInstance = null;

    public static SystemService getInstance() {
        if (mInstance == null) {
            mInstance = new SystemService();
        }
        return mInstance;
    }

    /*防沉迷*/
    @Override
    public void fcm(String appid, String realName, String idCard, final String flag, final GrRequestCallback callback) {
        // time is in seconds and goes into both the signature and the parameters, so the two
        // values must match.
        long time = System.currentTimeMillis() / 1000;
        String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid) + time);
        // Only the id card and the name are URL-encoded. gSessionObj is read directly, so a
        // completed login is required first.
        String paras = "sign=" + sign + "&time=" + time + "&idcard=" + Uri.encode(idCard) + "&truename=" + Uri.encode(realName)
                + "&do=setFcm&appid=" + appid + "&phpsessid=" + YJBaseInfo.gSessionObj.getSessionid();
        HttpCallResult result = this.callHttpRequestAndResponse(BASE_URL, "utf8", paras, HttpMethod.POST);
        try {
            // A failure here is only printed; the callback still receives the raw result through
            // the main loop handler.
            transformsException(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        YJRequestSend.doGrRequestFinished(flag, result.result, callback, getMainLoopHandler());
    }
}
