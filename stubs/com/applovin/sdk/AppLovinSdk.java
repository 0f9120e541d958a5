package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin SDK's entry point: one instance per process holding its settings;
 * nothing reaches AppLovin's servers.
 */
public final class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /** Times the app asked for the mediation debugger (the stand-in has no screen to open). */
    public static volatile int mediationDebuggerShows;

    /** AppLovin's mediation debugger screen; the stand-in only counts the request. */
    public void showMediationDebugger() {
        mediationDebuggerShows++;
    }
}
