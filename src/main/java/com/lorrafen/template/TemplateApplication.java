/*
 * Application class that sets up ad handling through AdsManager and picks one log level for three
 * SDK loggers from whether the app is debuggable.
 */
package com.lorrafen.template;

import android.content.Context;

import com.lorrafen.ads.AdsManager;

import java.util.logging.Level;

import app.startup.BaseApplication;

import app.storage2.ContextUtilsKt;
import billing5.AppLogHolder;
import quaterex.AdLogger;
import sdklog.SdkLogHolder;

public class TemplateApplication extends BaseApplication {

    @Override
    public final void initModules() {
        AdsManager.INSTANCE.getOrCreate(this);
    }


    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Level.ALL when the app is debuggable, else OFF; it is set in attachBaseContext, which
        // runs before onCreate.
        Level logLevel = ContextUtilsKt.isDebuggable(base) ? Level.ALL : Level.OFF;
        SdkLogHolder.INSTANCE.setLevel(logLevel);
        AppLogHolder.INSTANCE.setLevel(logLevel);
        AdLogger.Companion.getInstance().setLevel(logLevel);
    }
}
