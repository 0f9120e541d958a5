package com.smaato.sdk.video.vast.parser;

/** Stand-in for com.smaato.sdk.video.vast.parser.CompanionParser of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class CompanionParser {
    public static void c(Object a0, Object a1) {}
    public static void onParseError(Object a0) {}
    public static void addParseError(Object a0, Object a1) {}
    public static void d(Object a0, Object a1) {}
    public static void e(Object a0, Object a1) {}
    public static void b(Object a0, Object a1, Object a2) {}
    public static void k(Object a0, Object a1, Object a2) {}
}
