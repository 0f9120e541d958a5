package com.smaato.sdk.interstitial.viewmodel;

/** Stand-in for com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class InterstitialAdBaseViewModel {
    public void onAdLoadingSucceeded(Object a0) {}
    public static void g(Object a0, Object a1) {}
}
