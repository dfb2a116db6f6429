/*
 * Application subclass that forwards its creation, base-context attachment and configuration
 * changes to YJSDK, each after the superclass has handled the same event.
 */
package com.selvora.mobile;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.selvora.game.sdk.YJSDK;

public class YJPlatformApplication extends BaseApplication {


    public YJPlatformApplication() {
    }

    public static Application getApplication() {
        return get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SDK setup runs after BaseApplication's own onCreate and before updateApp.
        YJSDK.getInstance().onAppCreate(this);
        updateApp(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        YJSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YJSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

}
