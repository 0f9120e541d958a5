package com.ogury.sdk;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Ogury SDK's entry point: records the privacy data it is given. */
public final class Ogury {
    public static final Map<String, Object> privacyData = new HashMap<>();

    public static void setPrivacyData(Context context, String key, boolean value) {
        privacyData.put(key, value);
    }
}
