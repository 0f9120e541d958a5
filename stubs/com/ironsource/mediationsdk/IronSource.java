package com.ironsource.mediationsdk;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for ironSource's (LevelPlay) IronSource entry point: records consent, metadata and debug flags. */
public final class IronSource {
    public static Boolean consent;
    public static final Map<String, String> metaData = new HashMap<>();
    public static boolean adaptersDebug;

    public static void setConsent(boolean value) {
        consent = value;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void setAdaptersDebug(boolean enabled) {
        adaptersDebug = enabled;
    }
}
