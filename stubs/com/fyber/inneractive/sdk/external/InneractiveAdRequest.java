package com.fyber.inneractive.sdk.external;

/** Stand-in for DT Exchange's ad request for one spot id. */
public final class InneractiveAdRequest {
    private final String spotId;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }

    public String getSpotId() {
        return spotId;
    }
}
