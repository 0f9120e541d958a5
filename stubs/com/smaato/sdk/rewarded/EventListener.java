package com.smaato.sdk.rewarded;

/** Stand-in for the Smaato SDK's rewarded ad listener. */
public interface EventListener {
    void onAdLoaded(RewardedInterstitialAd ad);

    void onAdStarted(RewardedInterstitialAd ad);
}
