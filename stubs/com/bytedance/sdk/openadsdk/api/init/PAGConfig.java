package com.bytedance.sdk.openadsdk.api.init;

/** Stand-in for Pangle's (TikTok) PAGConfig: records the GDPR consent and do-not-sell values. */
public final class PAGConfig {
    public static int gdprConsent = -1;
    public static int doNotSell = -1;

    public static void setGDPRConsent(int value) {
        gdprConsent = value;
    }

    public static void setDoNotSell(int value) {
        doNotSell = value;
    }
}
