package com.smaato.sdk.core.webview;

/** Stand-in for com.smaato.sdk.core.webview.BaseWebViewClient of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class BaseWebViewClient {
    public static void notifyPageStarted(Object a0, Object a1) {}
    public static void notifyPageFinished(Object a0, Object a1) {}
    public static class WebViewClientCallback {
    }
}
