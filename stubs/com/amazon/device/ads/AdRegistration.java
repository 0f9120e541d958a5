package com.amazon.device.ads;

/** Stand-in for Amazon APS's AdRegistration: records the testing and logging flags. */
public final class AdRegistration {
    public static boolean testing;
    public static boolean logging;

    public static void enableTesting(boolean enabled) {
        testing = enabled;
    }

    public static void enableLogging(boolean enabled) {
        logging = enabled;
    }
}
