package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for AppLovin MAX's UnityAds network adapter (see {@link MediationAdapterBase}). */
public class UnityAdsMediationAdapter extends MediationAdapterBase {
    public UnityAdsMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }
}
