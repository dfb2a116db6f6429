/*
 * Forwards the application's attach, configuration-change and create events to the YJAPI singleton
 * and keeps a static reference to itself.
 */
package com.selvora.mobile19;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.selvora.mobile.YJAPI;

public class YJApplication extends Application {

    private static Application instance;

    public static Application getApplication() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        YJAPI.getInstance().onAppAttachBaseContext(this,base);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YJAPI.getInstance().onAppConfigurationChanged(this,newConfig);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        YJAPI.getInstance().onAppCreate(this);
        // Set only after YJAPI.onAppCreate returns, so getApplication returns null during
        // attachBaseContext and during that call.
        instance = this;
    }
}
