package com.smaato.sdk.video.vast.parser;

/** Stand-in for com.smaato.sdk.video.vast.parser.IconParser of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class IconParser {
    public static void g(Object a0, Object a1) {}
    public static void c(Object a0, Object a1) {}
    public static void d(Object a0, Object a1) {}
    public static void a(Object a0, Object a1) {}
    public static void f(Object a0, Object a1, Object a2) {}
}
