package io.bidmachine;

/**
 * Stand-in for the BidMachine SDK's entry point: records the logging and test mode flags; init
 * completes on the main thread; ads answer no fill unless a test set {@link #testFill}.
 */
public final class BidMachine {
    /** Set by a test to make loads fill at {@link #testPrice} (CPM). */
    public static volatile boolean testFill;
    public static volatile double testPrice = 1.0;

    private static volatile boolean initialized;

    /**
     * Ignores the context and seller id and never fails, unlike BidMachine, which sets itself up
     * over the network; here the callback always follows in one main-thread post.
     */
    public static void initialize(android.content.Context context, String sellerId, InitializationCallback callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (callback != null) {
                callback.onInitialized();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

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
