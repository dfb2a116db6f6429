/*
 * Provides the shared base for the SDK's HTTP services: endpoint addresses fixed once from the
 * domain helper when the class loads, a check that turns any non-200 reply into an exception, and
 * RSA encryption of the device UDID held in the shared application context. Subclasses build a
 * form body, send it with the inherited HTTP call, pass the result to the check, then parse the
 * body.
 */
package com.selvora.gamesdk.net.service;

import com.selvora.gamesdk.YJDomainUtil;
import com.selvora.sdk.net.context.ApplicationContext;
import com.selvora.sdk.net.exception.NetworkException;
import com.selvora.sdk.net.exception.TimeoutException;
import com.selvora.sdk.net.HttpCallResult;
import com.selvora.sdk.net.HttpUtility;
import com.selvora.sdk.net.utilss.Base64;
import com.selvora.sdk.net.utilss.RuntimeContext;
import com.selvora.sdk.net.utilss.StringHelper;

import java.net.HttpURLConnection;

import javax.crypto.Cipher;

public class BaseService extends HttpUtility {
    /**
     * 签名密钥模板，%s 处填入 appid
     */
    public static final String KEY = "SIGN_KEY_PART1#%s#SIGN_KEY_PART2";
    /**
     * 用户登录接口/注册
     */
    protected static final String DATAS_URL = YJDomainUtil.getInstance().getDomain() + "/member/passport.php";
    /**
     * 基本url
     */
    protected static final String BASE_URL = YJDomainUtil.getInstance().getDomain() + "/member/passport.php";
    /**
     * 版本更新地址
     */
    protected static final String UPDATE_URL = YJDomainUtil.getInstance().getDomain() + "/member/version_update.php";
    /**
     * 支付的基本url
     */
    protected static final String BASE_PAY_URL = YJDomainUtil.getInstance().getDomain() + "/payment/api/index.php";

    /**
     * Like the other addresses, this is resolved once at class initialisation, so a domain change
     * made afterwards is not picked up by any of these fields.
     */
    public static final String BASE_PAY_CALLBACK_URL = YJDomainUtil.getInstance().getDomain() + "/api/get_order_state.php";

    /**
     * 数据上传地址
     */
    protected static final String BASE_DATAUP_URL = YJDomainUtil.getInstance().getDomainMsdk() + "/getUserInfo.php";
    /**
     * 平台公告 */
    protected static final String BASE_PLATFORMSTATE = YJDomainUtil.getInstance().getDomain() + "/member/state.php";

    protected static final String PAY_WFT_WAY = YJDomainUtil.getInstance().getDomain() + "/member/p_change.php";

    protected static final String GETORDER_URL = YJDomainUtil.getInstance().getDomain() + "/payment/api/getOrder.php";

    protected static final String KF_ADDRESS_URL = YJDomainUtil.getInstance().getDomain() + "/api/kf.php";

    /**
     * 将http错误和返回状态转换为服务器异常
     */
    protected void transformsException(HttpCallResult objResult) throws Exception {
        // Only status 200 passes; 408 becomes a TimeoutException and every other status a
        // NetworkException carrying the status and raw body, so a 500 reply yields a message
        // containing 500 and the body text.
        if (objResult.state != HttpURLConnection.HTTP_OK) {
            if (objResult.state == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                throw new TimeoutException();
            }
            throw new NetworkException("服务器异常::" + objResult.state + "|result:" + objResult.result);
        }
    }

    /**
     * 加密UDID
     */
    protected String encryptUDID() throws Exception {
        // Both checks read the shared ApplicationContext and fail before any cipher work if the
        // key is null or the UDID is blank.
        if (ApplicationContext.shareContext().privateKey == null) {
            throw new IllegalArgumentException("私钥不能为空");
        }
        if (StringHelper.isBlank(ApplicationContext.shareContext().UDID)) {
            throw new IllegalArgumentException("UDID不能为空");
        }

        // PKCS#1 padding caps the input at the key size in bytes minus 11, so with a 1024-bit key
        // a UDID longer than 117 bytes makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        cipher.init(Cipher.ENCRYPT_MODE, ApplicationContext.shareContext().privateKey);

        // getBytes uses the platform default charset to turn the UDID into bytes.
        byte[] enBytes = cipher.doFinal(ApplicationContext.shareContext().UDID.getBytes());
        RuntimeContext.writeDebugMsg("DemoSDK", new String(enBytes));

        // The ciphertext is binary, so it is Base64-encoded into text that callers can append to
        // their form bodies.
        String encryptedUdid = Base64.encode(enBytes);
        RuntimeContext.writeDebugMsg("DemoSDK", "encrypted:" + encryptedUdid);
        return encryptedUdid;
    }

}
