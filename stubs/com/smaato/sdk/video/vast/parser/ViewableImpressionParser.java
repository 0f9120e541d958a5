package com.smaato.sdk.video.vast.parser;

/** Stand-in for com.smaato.sdk.video.vast.parser.ViewableImpressionParser of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class ViewableImpressionParser {
    public static void addViewableError(Object a0, Object a1) {}
    public static void addNotViewableError(Object a0, Object a1) {}
    public static <T> T d(Object a0, Object a1) { return null; }
    public static <T> T e(Object a0, Object a1) { return null; }
}
