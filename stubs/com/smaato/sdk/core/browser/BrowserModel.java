package com.smaato.sdk.core.browser;

/** Stand-in for com.smaato.sdk.core.browser.BrowserModel of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class BrowserModel {
    public com.smaato.sdk.core.log.Logger a;
    public String g;
}
