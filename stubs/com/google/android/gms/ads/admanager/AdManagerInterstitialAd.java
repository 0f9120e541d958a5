package com.google.android.gms.ads.admanager;

import android.content.Context;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Stand-in for Google Ad Manager's interstitial: no fill unless a test set MobileAds.testFill. */
public final class AdManagerInterstitialAd extends InterstitialAd {
    private AdManagerInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * The context and request are ignored; only MobileAds.testFill decides the answer.
     */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback callback) {
        answer(new AdManagerInterstitialAd(adUnitId), callback);
    }
}
