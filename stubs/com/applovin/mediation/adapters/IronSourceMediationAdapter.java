package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for AppLovin MAX's IronSource network adapter (see {@link MediationAdapterBase}). */
public class IronSourceMediationAdapter extends MediationAdapterBase {
    public IronSourceMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }
}
