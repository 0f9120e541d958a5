package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for AppLovin MAX's InMobi network adapter (see {@link MediationAdapterBase}). */
public class InMobiMediationAdapter extends MediationAdapterBase {
    public InMobiMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }
}
