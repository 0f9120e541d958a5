package com.smaato.sdk.interstitial.model.csm;

/** Stand-in for com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class InterstitialCsmAdLoader {
    public static void b(Object a0, Object a1) {}
}
