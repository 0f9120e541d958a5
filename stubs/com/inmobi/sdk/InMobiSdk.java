package com.inmobi.sdk;

/** Stand-in for the InMobi SDK's entry point: records the log level. */
public final class InMobiSdk {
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
