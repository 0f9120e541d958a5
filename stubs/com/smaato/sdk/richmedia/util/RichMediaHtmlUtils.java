package com.smaato.sdk.richmedia.util;

/** Stand-in for com.smaato.sdk.richmedia.util.RichMediaHtmlUtils of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class RichMediaHtmlUtils {
    public static void appendInteger(Object a0, Object a1) {}
    public static void appendBoolean(Object a0, Object a1) {}
}
