/*
 * Drives the H5 game screen around the SDK singleton YJAPI. onCreate first shows a local
 * background.html, then initializes the SDK with a callback whose plugin-init result starts login.
 * A successful login token becomes a login_skip URL loaded into the web view, and a logout with
 * code -81 returns to background.html and logs in again. The web view also gets a handler that
 * sends alipay and weixin links to outside apps, a page-done handler that hides the background
 * view once, and the JavaScript bridge. Lifecycle events are forwarded to YJAPI, and a receiver
 * pauses and resumes the web view as the screen turns off and on.
 */
package com.selvora.mobile19;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.selvora.common.Log;
import com.selvora.game.sdk.connect.YJConnectSDK;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.game.sdk.verify.YJToken;
import com.selvora.mobile.YJAPI;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile19.webui19.handler.OpenUrlHandler;
import com.selvora.mobile19.webui19.handler.PageDoneHandler;

public class MainActivity extends H5Activity {

    /**
     * True until the first page finishes loading. The page-done handler hides the background view
     * once and then clears this flag.
     */
    private boolean first = true;

    /**
     * Set to false once a login URL is loaded, and back to true on a logout with code -81.
     */
    private boolean isLogout = true;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy. Screen off pauses the web
     * view and screen on resumes it.
     */
    private BroadcastReceiver homeAndLockReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {}
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                MainActivity.this.getWebview().onResume();
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                MainActivity.this.getWebview().onPause();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YJAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back first runs the default handling, then asks the SDK to exit.
        YJAPI.getInstance().exit(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        YJAPI.getInstance().onConfigurationChanged(configuration);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.setLevel(2);
        // 3 is AudioManager.STREAM_MUSIC, so the volume keys change media volume while this
        // activity is in front.
        setVolumeControlStream(3);
        YJAPI.getInstance().grSetScreenOrientation(0);
        // This local page stays shown until a successful login loads the login URL in its place.
        getWebview().load("file:///android_asset/background.html");
        YJAPI.getInstance().initSDK(this, new YJConnectSDK.YJSDKCallBack() {
            @Override
            public void onInitUserPluginResult(int result) {
                Log.i("h5game", "init userPlugin success");
                // 8 is View.GONE. The progress bar is hidden for every result, and only results 33
                // and 34 go on to start login.
                MainActivity.this.getProgressBar().setVisibility(8);
                if (result == 33) {
                	YJAPI.getInstance().login(MainActivity.this);
                } else if (result == 34) {
                	YJAPI.getInstance().login(MainActivity.this);
                }
            }

            @Override
            public void onInitResult(int result) {
                if (result == 0) {
                    Log.i("h5game", "init success");
                } else {
                    Log.i("h5game", "init fail");
                }
            }

            @Override
            public void onLoginResult(YJToken tokenInfo) {
                Log.i("h5game", "get token success,  tokenInfo : " + tokenInfo);
                if (tokenInfo.isSuc()) {
                    // Builds the login URL from the SDK domain with uid, uname, appid and logotype
                    // (both set to the GAORE_GAME_ID meta-data value), sessionid and gameversion.
                    // Only uname goes through Uri.encode. For example, user 42 named "a b" gives
                    // "...?uid=42&uname=a%20b&appid=...".
                    String url = com.selvora.game.sdk.YJSDK.getInstance().getDomains() + "/h5/login_skip.php?uid=" + tokenInfo.getUserID()
                            + "&uname=" + Uri.encode(tokenInfo.getUsername())
                            + "&appid=" + YJHttpUtils.getIntFromMateData(MainActivity.this, "GAORE_GAME_ID")
                            + "&sessionid=" + tokenInfo.getToken()
                            + "&gameversion=" + CommonFunctionUtils.getVersion(MainActivity.this)
                            + "&logotype=" + YJHttpUtils.getIntFromMateData(MainActivity.this, "GAORE_GAME_ID");
                    // the session id is left out of the log
                    android.util.Log.e("h5game", "url : " + url.substring(0, url.indexOf("&sessionid=")));
                    MainActivity.this.getWebview().load(url);
                    isLogout = false;
                } else if (tokenInfo.getExtension().equals("5")
                        && ImageUtils.getStringKeyForBoolValue(MainActivity.this, "gaore_login")) {
                    ImageUtils.setSharePreferences(MainActivity.this, "gaore_login", false);
                    MainActivity.this.getWebview().getWebViewJsInterface()
                            .yjReLogin();
                } else {
                    Log.i("h5game", "get Token fail");
                }
            }

            @Override
            public void onExit() {
                // finish closes the activity, then System.exit(0) ends the whole process.
                MainActivity.this.finish();
                System.exit(0);
            }

            @Override
            public void onLogoutResult(int code) {
                Log.i("h5game", "logout success");
                // Only code -81 resets the session and logs in again; any other code is only
                // logged.
                if (code == -81) {
                    isLogout = true;
                    ImageUtils.setSharePreferences(MainActivity.this, "gaore_login", false);
                    MainActivity.this.getWebview().load("file:///android_asset/background.html");
                    YJAPI.getInstance().login(MainActivity.this);
                }
            }

            @Override
            public void onPayResult(int payResult) {
            }
        });
        // The SDK's own onCreate is called after initSDK has received the callback.
        YJAPI.getInstance().onCreate(savedInstanceState);
        getWebview().setOpenUrlHandler(new OpenUrlHandler() {
            @Override
            public boolean handle(String url) throws Exception {
                // Returning true marks the URL as handled. alipay and weixin URLs return true even
                // when startActivity throws, for example ActivityNotFoundException when no app can
                // open them. Empty and all other URLs return false.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent;
                    if (url.startsWith("alipay")) {
                        try {
                            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            MainActivity.this.startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                    } else if (url.startsWith("weixin")) {
                        try {
                            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            MainActivity.this.startActivity(intent);
                            return true;
                        } catch (Exception e2) {
                            e2.printStackTrace();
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
                // Runs for every finished page, but hides the background view only on the first,
                // whatever its URL.
                if (first) {
                    MainActivity.this.getBackground().setVisibility(8);
                    first = false;
                }
            }
        });
        // The bridge is built here on the main thread, so its Handler delivers the SDK calls on
        // the main looper.
        getWebview().addJavascriptInterface(new WebViewJsInterfaceImp(this));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        // Paired with unregisterReceiver in onDestroy. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        registerReceiver(homeAndLockReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, so H5Activity syncs the web view's cookies before the SDK
        // and the receiver are released.
        super.onDestroy();
        YJAPI.getInstance().onDestroy();

        unregisterReceiver(homeAndLockReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YJAPI.getInstance().exit(this);
        }
        // Returns false for every key, so no key is reported as consumed. The back key also asks
        // the SDK to exit.
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YJAPI.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YJAPI.getInstance().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YJAPI.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YJAPI.getInstance().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        YJAPI.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The web view is resumed here as well as on screen-on, before the SDK's onStart.
        getWebview().onResume();
        YJAPI.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YJAPI.getInstance().onStop();
    }

}
