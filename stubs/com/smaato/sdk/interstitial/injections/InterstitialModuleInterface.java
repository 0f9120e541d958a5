package com.smaato.sdk.interstitial.injections;

/** Stand-in for com.smaato.sdk.interstitial.injections.InterstitialModuleInterface of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class InterstitialModuleInterface {
    public static void registerDependencies(Object a0, Object a1) {}
    public static <T> T c(Object a0) { return null; }
}
