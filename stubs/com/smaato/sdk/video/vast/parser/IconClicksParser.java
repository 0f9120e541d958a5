package com.smaato.sdk.video.vast.parser;

/** Stand-in for com.smaato.sdk.video.vast.parser.IconClicksParser of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class IconClicksParser {
    public static void c(Object a0, Object a1) {}
    public static void b(Object a0, Object a1) {}
}
