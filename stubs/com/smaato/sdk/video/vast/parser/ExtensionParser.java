package com.smaato.sdk.video.vast.parser;

/** Stand-in for com.smaato.sdk.video.vast.parser.ExtensionParser of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class ExtensionParser {
    public static void b(Object a0, Object a1) {}
}
