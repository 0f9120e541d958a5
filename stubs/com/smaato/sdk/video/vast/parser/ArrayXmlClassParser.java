package com.smaato.sdk.video.vast.parser;

/** Stand-in for com.smaato.sdk.video.vast.parser.ArrayXmlClassParser of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class ArrayXmlClassParser {
    public static void b(Object a0, Object a1, Object a2, Object a3, Object a4) {}
}
