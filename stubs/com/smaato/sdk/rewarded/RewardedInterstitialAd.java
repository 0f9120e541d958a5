package com.smaato.sdk.rewarded;

/** Stand-in for com.smaato.sdk.rewarded.RewardedInterstitialAd of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class RewardedInterstitialAd {

}
