package com.smaato.sdk.video.vast.tracking;

/** Stand-in for com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class VastEventTrackerCreator {
    public static void c(Object a0, Object a1) {}
    public static void b(Object a0, Object a1) {}
    public static void a(Object a0, Object a1) {}
}
