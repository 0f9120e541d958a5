package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for AppLovin MAX's Vungle network adapter (see {@link MediationAdapterBase}). */
public class VungleMediationAdapter extends MediationAdapterBase {
    public VungleMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }
}
