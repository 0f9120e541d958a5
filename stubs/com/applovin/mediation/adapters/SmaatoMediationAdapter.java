package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for AppLovin MAX's Smaato network adapter (see {@link MediationAdapterBase}). */
public class SmaatoMediationAdapter extends MediationAdapterBase {
    public SmaatoMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }
}
