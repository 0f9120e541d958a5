package com.mbridge.msdk.out;

import android.content.Context;

/** Stand-in for Mintegral's SDK object: records the consent and do-not-track settings. */
public final class MBridgeSDK {
    public volatile boolean consentStatusSet;
    public volatile Boolean doNotTrack;

    public void setConsentStatus(Context context) {
        consentStatusSet = true;
    }

    public void setDoNotTrackStatus(Context context, boolean value) {
        doNotTrack = value;
    }
}
