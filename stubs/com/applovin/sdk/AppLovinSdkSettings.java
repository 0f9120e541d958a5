package com.applovin.sdk;

/** Stand-in for AppLovin's SDK settings: records the verbose logging flag it is given. */
public final class AppLovinSdkSettings {
    private boolean verboseLogging;

    public void setVerboseLogging(boolean enabled) {
        verboseLogging = enabled;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }
}
