package com.smaato.sdk.video.vast.model;

import java.util.List;

/** Stand-in for the Smaato video SDK's parsed VAST document. */
public final class VastTree {
    public final String version;
    public final List<Ad> ads;
    public final List<String> errors;

    public VastTree(String version, List<Ad> ads, List<String> errors) {
        this.version = version;
        this.ads = ads;
        this.errors = errors;
    }
}
