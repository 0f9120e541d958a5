package com.smaato.sdk.core.ub;

/** Stand-in for com.smaato.sdk.core.ub.UbCommonInterface of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class UbCommonInterface {
    public static <T> T g(Object a0) { return null; }
}
