package com.smaato.sdk.richmedia.injections;

/** Stand-in for com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class RichMediaLightModuleInterface {
    public static void registerDependencies(Object a0, Object a1) {}
    public static <T> T c(Object a0) { return null; }
    public static <T> T k(Object a0) { return null; }
    public static <T> T h(Object a0) { return null; }
}
