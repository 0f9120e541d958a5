package com.smaato.sdk.video.vast.parser;

/** Stand-in for com.smaato.sdk.video.vast.parser.CompanionAdsParser of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class CompanionAdsParser {
    public static <T> T a(Object a0, Object a1) { return null; }
}
