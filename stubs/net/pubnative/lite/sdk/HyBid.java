package net.pubnative.lite.sdk;

/**
 * Stand-in for Verve's (Pubnative) HyBid SDK entry point: records the test mode flag; init finishes
 * on the main thread (successfully unless a test set {@link #testInitFails}); its ads answer no fill
 * unless a test set {@link #testFill}. Nothing reaches Verve.
 */
public final class HyBid {
    /** Set by a test to make loads fill. */
    public static volatile boolean testFill;
    /** Set by a test to make init fail. */
    public static volatile boolean testInitFails;

    private static volatile boolean initialized;

    /** Told when init finished. */
    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }

    /**
     * Ignores the application, which HyBid reads device info from, and the token; init always
     * finishes on a later main-loop turn.
     */
    public static void initialize(String appToken, android.app.Application application, InitialisationListener listener) {
        b(appToken, listener);
    }

    /** The end of init, once the device info has loaded: finishes on the main thread. */
    public static void b(String appToken, InitialisationListener listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            initialized = !testInitFails;
            if (listener != null) {
                listener.onInitialisationFinished(initialized);
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean testMode;

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
