package com.smaato.sdk.richmedia.mraid.bridge;

/** Stand-in for com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class MraidJsProperties {
    public static void b(Object a0, Object a1) {}
    public static void c(Object a0, Object a1) {}
}
