package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for AppLovin MAX's Inneractive (DT Exchange) network adapter (see {@link MediationAdapterBase}). */
public class InneractiveMediationAdapter extends MediationAdapterBase {
    public InneractiveMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }
}
