package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for AppLovin MAX's OguryPresage network adapter (see {@link MediationAdapterBase}). */
public class OguryPresageMediationAdapter extends MediationAdapterBase {
    public OguryPresageMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }
}
