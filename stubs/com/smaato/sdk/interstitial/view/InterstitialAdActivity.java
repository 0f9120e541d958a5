package com.smaato.sdk.interstitial.view;

/** Stand-in for com.smaato.sdk.interstitial.view.InterstitialAdActivity of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class InterstitialAdActivity {
    public static void showCountdown(Object a0, Object a1) {}
    public static void setTextVisibility(Object a0, Object a1) {}
    public static void bindViewDelegate(Object a0, Object a1) {}
}
