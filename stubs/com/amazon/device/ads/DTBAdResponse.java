package com.amazon.device.ads;

import java.util.List;

/** Stand-in for Amazon APS's bid response: the sizes it bid on, its encoded price point and bid info. */
public final class DTBAdResponse {
    private final List<DTBAdSize> dtbAds;
    private final String pricePoint;
    private final String bidInfo;

    public DTBAdResponse(List<DTBAdSize> dtbAds, String pricePoint, String bidInfo) {
        this.dtbAds = dtbAds;
        this.pricePoint = pricePoint;
        this.bidInfo = bidInfo;
    }

    public List<DTBAdSize> getDTBAds() {
        return dtbAds;
    }

    String pricePoint() {
        return pricePoint;
    }

    String bidInfo() {
        return bidInfo;
    }
}
