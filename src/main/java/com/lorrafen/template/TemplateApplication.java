package com.lorrafen.template;

import android.content.Context;

import com.lorrafen.ads.AdsManager;

import java.util.logging.Level;

import base.BaseApplication;

import app.storage2.ContextUtilsKt;
import applog.AppLogHolder;
import adlog.AdLogger;
import sdklog.SdkLogHolder;

public class TemplateApplication extends BaseApplication {

    @Override
    public final void initModules() {
        AdsManager.INSTANCE.getOrCreate(this);
    }


    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Logging is enabled fully for debuggable builds and switched off otherwise. It is set in
        // attachBaseContext so it applies before initModules creates the ads manager.
        Level logLevel = ContextUtilsKt.isDebuggable(base) ? Level.ALL : Level.OFF;
        SdkLogHolder.INSTANCE.setLogLevel(logLevel);
        AppLogHolder.INSTANCE.setLogLevel(logLevel);
        AdLogger.INSTANCE.setLogLevel(logLevel);
    }
}
