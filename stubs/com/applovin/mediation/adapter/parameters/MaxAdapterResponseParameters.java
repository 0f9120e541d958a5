package com.applovin.mediation.adapter.parameters;

/** Stand-in for AppLovin MAX's adapter load parameters: the network's placement id. */
public interface MaxAdapterResponseParameters {
    String getThirdPartyAdPlacementId();
}
