package com.smaato.sdk.core;

/** Stand-in for com.smaato.sdk.core.SmaatoSdk of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class SmaatoSdk {
    public static <T> T getCoppa() { return null; }
}
