package com.smaato.sdk.core.datacollector;

/** Stand-in for com.smaato.sdk.core.datacollector.DiDataCollectorLayer of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class DiDataCollectorLayer {
    public static <T> T j(Object a0) { return null; }
    public static <T> T i(Object a0) { return null; }
}
