/*
 * Extends the H5Activity in com.selvora.mobile.webui.activity, logging the login token at error
 * level and doing nothing on logout.
 */
package com.selvora.mobile19;

import android.util.Log;

import com.selvora.game.sdk.verify.YJToken;

public class YJH5Activity extends com.selvora.mobile.webui.activity.H5Activity {

    @Override
    public void onLoginSuccess(YJToken token) {
        Log.e("YJToken",">>>>>>>>>>>>"+token);
    }

    @Override
    public void onLogoutSuccess() {

    }


}
