/*
 * Holds the endpoint URLs and the sign-key template shared by the account and payment services,
 * plus two helpers that those services call around each request. Every URL is built once, when the
 * class loads, from domains read from the YJSDK singleton, so that singleton must already return
 * its domains before this class is first touched. transformsException turns a non-200
 * HttpCallResult into an exception. encryptUDID RSA-encrypts the device id held in the shared
 * ApplicationContext and Base64-encodes it for use as a request parameter.
 */
package com.selvora.sdk.net.service;

import com.selvora.game.sdk.YJSDK;
import com.selvora.sdk.net.HttpCallResult;
import com.selvora.sdk.net.HttpUtility;
import com.selvora.sdk.net.context.ApplicationContext;
import com.selvora.sdk.net.exception.NetworkException;
import com.selvora.sdk.net.exception.TimeoutException;
import com.selvora.sdk.net.utilss.Base64;
import com.selvora.sdk.net.utilss.RuntimeContext;
import com.selvora.sdk.net.utilss.StringHelper;

import javax.crypto.Cipher;

public class BaseService extends HttpUtility {
    // 签名密钥模板, %s 为 appid
    public static final String KEY = "YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX";
    /**
     * DATAS_URL and BASE_URL name the same passport path; the "do" parameter in each request body
     * selects the operation.
     */
    protected static final String DATAS_URL = YJSDK.getInstance().getDomain() + "/member/passport.php";
    protected static final String BASE_URL = YJSDK.getInstance().getDomain() + "/member/passport.php";
    protected static final String UPDATE_URL = YJSDK.getInstance().getDomain() + "/member/version_update.php";
    protected static final String BASE_PAY_URL = YJSDK.getInstance().getDomain() + "/payment/api/index.php";
    public static final String BASE_PAY_CALLBACK_URL = YJSDK.getInstance().getDomain() + "/api/get_order_state.php";
    /**
     * Unlike the other URLs, this one is built from getDomainMsdk rather than getDomain.
     */
    protected static final String BASE_DATAUP_URL = YJSDK.getInstance().getDomainMsdk() + "/getUserInfo.php";

    protected static final String BASE_PLATFORMSTATE = YJSDK.getInstance().getDomain() + "/member/state.php";
    protected static final String PAY_WFT_WAY = YJSDK.getInstance().getDomain() + "/member/p_change.php";
    protected static final String GETORDER_URL = YJSDK.getInstance().getDomain() + "/payment/api/getOrder.php";
    protected static final String KF_ADDRESS_URL = YJSDK.getInstance().getDomain() + "/api/kf.php";

    protected void transformsException(HttpCallResult objResult)
            throws Exception {
        // Only status 200 passes. 408 becomes TimeoutException so callers can tell a timeout apart
        // from other failures, and any other code, such as 500, becomes NetworkException carrying
        // both the status and the body.
        if (objResult.state != 200) {
            if (objResult.state == 408) {
                throw new TimeoutException();
            } else {
                throw new NetworkException("服务器异常:" + objResult.state + "|result:"
                        + objResult.result);
            }
        }
    }

    protected String encryptUDID() throws Exception {// 使用RSA算法加密
        // The key and the UDID are checked before any cipher work, so a missing one fails with
        // IllegalArgumentException and no request is sent.
        if (ApplicationContext.shareContext().privateKey == null) {
            throw new IllegalArgumentException("私钥不能为空");
        }
        if (StringHelper.isBlank(ApplicationContext.shareContext().UDID)) {
            throw new IllegalArgumentException("UDID不能为空");
        }
        // PKCS#1 v1.5 padding caps the input at the key length in bytes minus 11, for example 245
        // bytes for a 2048-bit key, and doFinal throws on a longer UDID.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, ApplicationContext.shareContext().privateKey);
        byte[] enBytes = cipher.doFinal(ApplicationContext.shareContext().UDID.getBytes());
        RuntimeContext.writeDebugMsg("GaoreSDK", new String(enBytes));
        // Base64 turns the binary ciphertext into text that can travel in the form body.
        String encrypted = Base64.encode(enBytes);
        RuntimeContext.writeDebugMsg("GaoreSDK", "encrypted:"
                + encrypted);
        return encrypted;
    }
}
