package com.inmobi.sdk;

/**
 * Stand-in for the InMobi SDK's entry point: records the log level; init succeeds at once (on the
 * caller's thread) unless a test set {@link #testInitError}. Nothing reaches InMobi.
 */
public final class InMobiSdk {
    /** Set by a test to make init fail. */
    public static volatile Error testInitError;

    private static volatile boolean initialized;

    public static void init(android.content.Context context, String accountId, org.json.JSONObject consent, SdkInitializationListener listener) {
        Error error = testInitError;
        initialized = error == null;
        if (listener != null) {
            listener.onInitializationComplete(error);
        }
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }

    public enum LogLevel { NONE, ERROR, DEBUG }

    private static LogLevel logLevel = LogLevel.NONE;

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static LogLevel getLogLevel() {
        return logLevel;
    }

    /** The SDK-side task the bridge's TaskRunnable runs; with no SDK threads here it has nothing to do. */
    public static void b() {
    }
}
