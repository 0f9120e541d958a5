package com.ogury.ad;

/** Stand-in for Ogury's rewarded listener. */
public interface OguryRewardedAdListener {
    void onAdLoaded(OguryRewardedAd ad);

    void onAdImpression(OguryRewardedAd ad);

    void onAdClicked(OguryRewardedAd ad);

    void onAdClosed(OguryRewardedAd ad);

    void onAdRewarded(OguryRewardedAd ad, OguryReward reward);

    void onAdError(OguryRewardedAd ad, OguryAdError error);
}
