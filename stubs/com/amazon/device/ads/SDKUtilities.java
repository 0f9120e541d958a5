package com.amazon.device.ads;

/** Stand-in for Amazon APS's response helpers. */
public final class SDKUtilities {
    private SDKUtilities() {}

    public static String getPricePoint(DTBAdResponse response) {
        return response.pricePoint();
    }

    public static String getBidInfo(DTBAdResponse response) {
        return response.bidInfo();
    }
}
