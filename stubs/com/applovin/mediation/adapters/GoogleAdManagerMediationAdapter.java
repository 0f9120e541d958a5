package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.rewarded.RewardItem;

/** Stand-in for AppLovin MAX's Google Ad Manager network adapter (see {@link MediationAdapterBase}). */
public class GoogleAdManagerMediationAdapter extends MediationAdapterBase {
    public GoogleAdManagerMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }

    /** A rewarded ad's reward for the ad unit; the stand-in shows no rewarded ad, so no listener waits for it. */
    public static void b(GoogleAdManagerMediationAdapter adapter, String adUnitId, RewardItem reward) {
    }
}
