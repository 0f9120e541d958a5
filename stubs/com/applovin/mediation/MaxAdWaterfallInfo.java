package com.applovin.mediation;

import java.util.List;

/** Stand-in for AppLovin MAX's waterfall of one load. */
public interface MaxAdWaterfallInfo {
    MaxAd getLoadedAd();

    String getName();

    String getTestName();

    List<MaxNetworkResponseInfo> getNetworkResponses();

    long getLatencyMillis();
}
