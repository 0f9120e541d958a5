package com.smaato.sdk.video.vast.model;

/** Stand-in for the Smaato video SDK's beacon: a URL to call when something happens. */
public final class VastBeacon {
    public final String uri;

    public VastBeacon(String uri) {
        this.uri = uri;
    }
}
