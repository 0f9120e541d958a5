package com.mobilefuse.sdk;

import com.mobilefuse.sdk.privacy.MobileFusePrivacyPreferences;

/** Stand-in for the MobileFuse SDK's entry point: records the privacy preferences. */
public final class MobileFuse {
    public static MobileFusePrivacyPreferences privacyPreferences;

    public static void setPrivacyPreferences(MobileFusePrivacyPreferences preferences) {
        privacyPreferences = preferences;
    }
}
