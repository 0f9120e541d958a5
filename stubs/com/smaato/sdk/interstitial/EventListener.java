package com.smaato.sdk.interstitial;

/** Stand-in for com.smaato.sdk.interstitial.EventListener of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public interface EventListener {
    void onAdOpened(InterstitialAd ad);
    void onAdClicked(InterstitialAd ad);
    void onAdImpression(InterstitialAd ad);
    void onAdFailedToLoad(Object error);
    void onAdTTLExpired(InterstitialAd ad);
    void onAdClosed(InterstitialAd ad);
    void onAdStarted(InterstitialAd ad);
    void onAdLoaded(InterstitialAd ad);
}
