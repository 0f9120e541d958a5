package com.smaato.sdk.core.browser;

/** Stand-in for com.smaato.sdk.core.browser.DiBrowserLayer of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class DiBrowserLayer {
    public static <T> T e(Object a0) { return null; }
    public static <T> T b(Object a0) { return null; }
}
