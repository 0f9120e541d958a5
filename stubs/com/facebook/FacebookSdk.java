package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Meta (Facebook) SDK's FacebookSdk: initialization (done at once) and the
 * settings the analytics adapter sets, recorded for tests.
 */
public final class FacebookSdk {
    public interface InitializeCallback {
        void onInitialized();
    }

    private static boolean initialized;
    private static Context applicationContext;
    public static boolean autoLogAppEvents;
    public static boolean advertiserIdCollection;
    /** The last data processing options, followed by the country and state given with them. */
    public static String[] dataProcessingOptions;
    public static int dataProcessingCountry = -1;
    public static int dataProcessingState = -1;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        applicationContext = context.getApplicationContext();
        initialized = true;
        if (callback != null) callback.onInitialized();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEvents = enabled;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIdCollection = enabled;
    }

    public static void setDataProcessingOptions(String[] options) {
        setDataProcessingOptions(options, 0, 0);
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options;
        dataProcessingCountry = country;
        dataProcessingState = state;
    }
}
