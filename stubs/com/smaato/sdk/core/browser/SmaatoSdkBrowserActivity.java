package com.smaato.sdk.core.browser;

/** Stand-in for com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class SmaatoSdkBrowserActivity {
    public static <T> T b(Object a0) { return null; }
}
