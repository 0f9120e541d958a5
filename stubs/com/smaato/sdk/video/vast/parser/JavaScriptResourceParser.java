package com.smaato.sdk.video.vast.parser;

/** Stand-in for com.smaato.sdk.video.vast.parser.JavaScriptResourceParser of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class JavaScriptResourceParser {
    public static void a(Object a0, Object a1) {}
}
