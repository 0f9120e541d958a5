package com.smaato.sdk.interstitial.view;

/** Stand-in for com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate$a of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class InterstitialAdBaseDelegate$a {
    public InterstitialAdBaseDelegate this$0;
}
