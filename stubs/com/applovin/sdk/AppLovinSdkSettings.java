package com.applovin.sdk;

/** Stand-in for AppLovin's SDK settings: records the verbose logging flag, creative debugger flag and extra parameters it is given. */
public final class AppLovinSdkSettings {
    private boolean verboseLogging;

    public void setVerboseLogging(boolean enabled) {
        verboseLogging = enabled;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }

    private boolean creativeDebuggerEnabled;
    private final java.util.Map<String, String> extraParameters = new java.util.HashMap<>();

    public void setCreativeDebuggerEnabled(boolean enabled) {
        creativeDebuggerEnabled = enabled;
    }

    public boolean isCreativeDebuggerEnabled() {
        return creativeDebuggerEnabled;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }
}
