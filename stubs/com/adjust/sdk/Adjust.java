package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for the Adjust attribution SDK (a service, not rebuilt here); only the members the code
 * calls. It answers as an SDK that was never started: not enabled, no adid.
 */
public final class Adjust {
    private static final AdjustInstance defaultInstance = new AdjustInstance();

    private Adjust() {}

    public static AdjustInstance getDefaultInstance() {
        return defaultInstance;
    }

    public static void isEnabled(Context context, OnIsEnabledListener listener) {
        listener.onIsEnabledRead(false);
    }

    public static void getAdid(OnAdidReadListener listener) {
        listener.onAdidRead(null);
    }
}
