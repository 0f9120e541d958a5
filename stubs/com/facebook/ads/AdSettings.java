package com.facebook.ads;

/**
 * Stand-in for Meta Audience Network's AdSettings: records the debug/test flags and the data
 * processing options (limited data use) it is given.
 */
public final class AdSettings {
    public static boolean debugBuild;
    public static boolean testMode;
    public static String[] dataProcessingOptions;
    public static int dataProcessingCountry = -1;
    public static int dataProcessingState = -1;

    public static void setDebugBuild(boolean enabled) {
        debugBuild = enabled;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void setDataProcessingOptions(String[] options) {
        setDataProcessingOptions(options, -1, -1);
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options;
        dataProcessingCountry = country;
        dataProcessingState = state;
    }
}
