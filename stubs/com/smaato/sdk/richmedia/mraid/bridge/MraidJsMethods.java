package com.smaato.sdk.richmedia.mraid.bridge;

/** Stand-in for com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class MraidJsMethods {
    public static <T> T e(Object a0) { return null; }
}
