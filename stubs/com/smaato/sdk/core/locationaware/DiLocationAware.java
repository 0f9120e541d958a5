package com.smaato.sdk.core.locationaware;

/** Stand-in for com.smaato.sdk.core.locationaware.DiLocationAware of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class DiLocationAware {
    public static <T> T a(Object a0) { return null; }
    public static <T> T f(Object a0) { return null; }
}
