package com.applovin.mediation;

/** Stand-in for AppLovin MAX's loaded ad (format, network, revenue, waterfall). */
public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    String getNetworkPlacement();

    String getPlacement();

    String getCreativeId();

    double getRevenue();

    String getRevenuePrecision();

    MaxAdWaterfallInfo getWaterfall();

    /** A value the network reported for this ad under [key], or null. */
    String getAdValue(String key);
}
