package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for AppLovin MAX's ByteDance network adapter (see {@link MediationAdapterBase}). */
public class ByteDanceMediationAdapter extends MediationAdapterBase {
    public ByteDanceMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }
}
