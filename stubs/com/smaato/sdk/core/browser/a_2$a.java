package com.smaato.sdk.core.browser;

/** Stand-in for com.smaato.sdk.core.browser.a_2$a of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class a_2$a {
    public a_2 this$0;
}
