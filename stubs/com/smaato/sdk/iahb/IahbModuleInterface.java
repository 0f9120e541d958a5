package com.smaato.sdk.iahb;

/** Stand-in for com.smaato.sdk.iahb.IahbModuleInterface of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class IahbModuleInterface {
    public static <T> T c(Object a0) { return null; }
    public static <T> T b(Object a0) { return null; }
}
