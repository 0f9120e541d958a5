package io.bidmachine;

/** Stand-in for the BidMachine SDK's entry point: records the logging and test mode flags. */
public final class BidMachine {
    private static boolean loggingEnabled;
    private static boolean testMode;

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static boolean isTestMode() {
        return testMode;
    }
}
