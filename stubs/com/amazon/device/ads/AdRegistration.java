package com.amazon.device.ads;

/**
 * Stand-in for Amazon APS's AdRegistration: records the app key, the testing and logging flags and
 * the MRAID settings. Nothing reaches Amazon.
 */
public final class AdRegistration {
    private static final AdRegistration INSTANCE = new AdRegistration();
    public static volatile String appKey;
    public static volatile boolean serverlessMarkers;
    public static volatile String[] mraidVersions = new String[0];
    public static volatile MRAIDPolicy mraidPolicy = MRAIDPolicy.AUTO_DETECT;

    /**
     * The context is ignored and only the key is kept, while Amazon's getInstance starts the SDK
     * with that context.
     */
    public static AdRegistration getInstance(String key, android.content.Context context) {
        appKey = key;
        return INSTANCE;
    }

    public static boolean isInitialized() {
        return appKey != null;
    }

    public static void setServerlessMarkers() {
        serverlessMarkers = true;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidVersions = versions;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static boolean testing;
    public static boolean logging;

    public static void enableTesting(boolean enabled) {
        testing = enabled;
    }

    public static void enableLogging(boolean enabled) {
        logging = enabled;
    }
}
