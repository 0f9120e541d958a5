package com.smaato.sdk.video.vast.parser;

/** Stand-in for com.smaato.sdk.video.vast.parser.StaticResourceParser of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class StaticResourceParser {
    public static <T> T a(Object a0, Object a1) { return null; }
}
