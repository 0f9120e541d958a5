package com.smaato.sdk.core.webview;

/** Stand-in for com.smaato.sdk.core.webview.DiWebViewLayer of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class DiWebViewLayer {
    public static <T> T c(Object a0) { return null; }
    public static <T> T b(Object a0) { return null; }
}
