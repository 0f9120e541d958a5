package com.fyber.inneractive.sdk.external;

/** Stand-in for DT Exchange's (Fyber) InneractiveAdManager: records the consent and log settings; the SDK starts at once. */
public final class InneractiveAdManager {
    /** Set by a test to make ad spot requests fill; otherwise they answer NO_FILL. */
    public static volatile boolean testFill;

    public static Boolean gdprConsent;
    public static String gdprConsentString;
    public static String usPrivacyString;
    public static int logLevel = android.util.Log.ERROR;

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static void setGdprConsentString(String consentString) {
        gdprConsentString = consentString;
    }

    public static void setUSPrivacyString(String privacyString) {
        usPrivacyString = privacyString;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /** The app id the SDK was started with. */
    public static volatile String appId;

    /** Starts the SDK: answers started on the main thread. */
    public static void initialize(android.content.Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        InneractiveAdManager.appId = appId;
        // This always reports SUCCESSFULLY without checking the app id, whereas DT Exchange's SDK
        // can answer FAILED or INVALID_APP_ID.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(
                () -> listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY));
    }
}
