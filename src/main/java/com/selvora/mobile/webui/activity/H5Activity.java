/*
 * Runs the game inside a web view. It first shows the local background.html, then initialises the
 * SDK with itself as the callback, and hooks in URL handling, page-finished handling, a JS
 * interface and a screen on/off receiver. SDK callbacks drive the flow. Plugin init starts login,
 * and a successful login loads the server's login_skip page carrying the token. The first finished
 * page load hides the background view. Each lifecycle method calls super and then forwards to
 * YJAPI. The receiver registered in onCreate is released in onDestroy.
 */
package com.selvora.mobile.webui.activity;

import static com.selvora.mobile.utils.Constants.GAORE_LOGIN;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJSDK;
import com.selvora.game.sdk.connect.YJConnectSDK;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.game.sdk.verify.YJToken;
import com.selvora.mobile.YJAPI;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile.webui.handler.OpenUrlHandler;
import com.selvora.mobile.webui.handler.PageDoneHandler;
import com.selvora.mobile.webui.wk.view.WebViewJsInterface;

public class H5Activity extends H5BaseActivity implements YJConnectSDK.YJSDKCallBack {
    /**
     * This flag makes the page-finished handler hide the background only once. It is set false
     * after the first finished load and is never set back to true in this class.
     */
    private boolean first = true;
    /**
     * On screen-off the web view is paused, and on screen-on it is resumed. The home-key reason
     * string is compared with TextUtils.equals, which treats a missing extra as no match.
     */
    private BroadcastReceiver homeAndLockReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                }
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                getWebview().onResume();
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                getWebview().onPause();
            }
        }
    };

    @Override
    @SuppressLint("NewApi")
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Landscape is requested before any page loads, so the background page lays out in
        // landscape.
        YJAPI.getInstance().grSetScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏
        getWebview().load("file:///android_asset/background.html");
        // Passing this as the callback routes init, login, logout and exit results back into the
        // on...Result methods below.
        YJAPI.getInstance().initSDK(this, this);
        YJAPI.getInstance().onCreate(savedInstanceState);
        getWebview().setOpenUrlHandler(new OpenUrlHandler() {
            @Override
            public boolean handle(String url) throws Exception {
                // URLs starting with "alipay" or "weixin" are handed to an external app and always
                // return true, even when no app opens them, so the web view never tries to load
                // them itself. Any other URL, including an empty one, returns false and the web
                // view handles it.
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("alipay")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                    }
                    if (url.startsWith("weixin")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                    }
                }

                return false;
            }
        });
        getWebview().setPageDoneHandler(new PageDoneHandler() {
            @Override
            public void handle(String url) throws Exception {
                // The background image stays visible until the first page finishes loading. Later
                // loads, such as the login_skip page, leave it as is.
                if (first) {
                    getBackground().setVisibility(View.GONE);
                    first = false;
                }
            }
        });
        getWebview().addJavascriptInterface(new WebViewJsInterfaceImp(this));
        IntentFilter homeAndLockFilter = new IntentFilter();
        homeAndLockFilter.addAction(Intent.ACTION_SCREEN_ON);
        homeAndLockFilter.addAction(Intent.ACTION_SCREEN_OFF);
        homeAndLockFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // This registration must be matched by unregisterReceiver in onDestroy, or the receiver
        // would leak.
        registerReceiver(homeAndLockReceiver, homeAndLockFilter);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and only after it does the SDK exit flow start.
        super.onBackPressed();
        YJAPI.getInstance().exit(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts the SDK exit flow. Every key returns false, and onKeyDown never
        // calls super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                YJAPI.getInstance().exit(this);
                return false;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        YJAPI.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YJAPI.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YJAPI.getInstance().onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YJAPI.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YJAPI.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YJAPI.getInstance().onDestroy();
        unregisterReceiver(homeAndLockReceiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YJAPI.getInstance().onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YJAPI.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        YJAPI.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YJAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInitResult(int resultCode) {
        // Only 0 counts as a successful init. Any other code just logs a failure.
        if (resultCode == 0) {
            Log.i("init success");
        } else {
            Log.i("init fail");
        }
    }

    @Override
    public void onInitUserPluginResult(int resultCode) {
        Log.i("init userPlugin success");
        // The progress bar is hidden for every result code. Only 33 and 34 go on to start the SDK
        // login.
        getProgressBar().setVisibility(View.GONE);
        if (resultCode == 33) {
            YJAPI.getInstance().login(this);
        } else if (resultCode == 34) {
            YJAPI.getInstance().login(this);
        }
    }

    @Override
    public final void onLogoutResult(int resultCode) {
        Log.i("logout success");
        // Only code -81 is acted on, in this order: clear the stored login flag, show the
        // background page again, restart login, then call the subclass hook. Any other code only
        // logs.
        if (resultCode == -81) {
            ImageUtils.setSharePreferences(this, GAORE_LOGIN, false);
            getWebview().load("file:///android_asset/background.html");
            YJAPI.getInstance().login(this);
            onLogoutSuccess();
        }
    }

    /**
     * 登出成功回调
     */
    public void onLogoutSuccess() {
    }

    @Override
    public void onExit() {
        // finish() closes the activity, and System.exit(0) then ends the whole process.
        finish();
        System.exit(0);
    }

    /**
     * On success it builds the login_skip URL. Both appid and logotype take GAORE_GAME_ID from
     * metadata, and the uid, user name and token are URL-encoded. The debug log cuts at &sessionid=, so
     * gameversion and logotype are not logged either.
     */
    @Override
    public final void onLoginResult(YJToken authResult) {
        Log.i("get token success,  tokenInfo : " + authResult);
        if (authResult.isSuc()) {
            String url = YJSDK.getInstance().getDomains() + "/h5/login_skip.php?uid=" + Uri.encode(String.valueOf(authResult.getUserID()))
                    + "&uname=" + Uri.encode(String.valueOf(authResult.getUsername())) + "&appid=" + YJHttpUtils.getIntFromMateData(this, "GAORE_GAME_ID")
                    + "&sessionid=" + Uri.encode(String.valueOf(authResult.getToken())) + "&gameversion=" + CommonFunctionUtils.getVersion(this)
                    + "&logotype=" + YJHttpUtils.getIntFromMateData(this, "GAORE_GAME_ID");
            // the session id is left out of the log
            Log.d("url--->" + url.substring(0, url.indexOf("&sessionid=")));
            getWebview().load(url);
            // The subclass hook runs right after the load starts, not after the page has finished.
            onLoginSuccess(authResult);
        } else {
            // Clearing the flag before calling yjReLogin means a second failure with extension "5"
            // finds the flag false and only logs.
            if (authResult.getExtension().equals("5") && ImageUtils.getStringKeyForBoolValue(this, GAORE_LOGIN)) {
                //redirect to h5 to relogin current user!
                ImageUtils.setSharePreferences(this, GAORE_LOGIN, false);
                getWebview().getWebViewJsInterface().yjReLogin();
            } else {
                Log.i("get Token fail");
            }
        }
    }

    /**
     * 登录成功回调
     *
     * @param authResult
     */
    public void onLoginSuccess(YJToken authResult) {
    }

    @Override
    public void onPayResult(int result) {
    }

    /**
     * Gives subclasses the web view's JS interface, the same object used for yjReLogin.
     */
    protected final WebViewJsInterface getAndroidCallBack() {
        return getWebview().getWebViewJsInterface();
    }
}
