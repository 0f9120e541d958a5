package net.pubnative.lite.sdk;

/** Stand-in for Verve's (Pubnative) HyBid SDK entry point: records the test mode flag. */
public final class HyBid {
    public static boolean testMode;

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
