package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    private volatile boolean initialized;

    /** The SDK's start: the stand-in is up at once, the listener hears it on the main thread. */
    public void initializeSdk(SdkInitializationListener listener) {
        // Initialization always succeeds on the next main-thread turn with an empty configuration,
        // whereas AppLovin's SDK contacts its servers before it reports.
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration() {
                });
            }
        });
    }

    /** The SDK's start with a start configuration, as {@link #initializeSdk}. */
    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        initializeSdk(listener);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    /** Times the app asked for the mediation debugger (the stand-in has no screen to open). */
    public static volatile int mediationDebuggerShows;

    /** AppLovin's mediation debugger screen; the stand-in only counts the request. */
    public void showMediationDebugger() {
        // This only counts the request, whereas AppLovin's SDK opens the debugger screen.
        mediationDebuggerShows++;
    }
}
