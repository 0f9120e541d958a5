package com.smaato.sdk.video.vast.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Smaato video SDK's InLine ad: the ad with its creatives. */
public final class InLine {
    public final String adSystem;
    public final String adTitle;
    public final List<VastBeacon> impressions;
    public final List<Creative> creatives;
    public final List<String> errors;

    InLine(Builder b) {
        this.adSystem = b.adSystem;
        this.adTitle = b.adTitle;
        this.impressions = b.impressions;
        this.creatives = b.creatives;
        this.errors = b.errors;
    }

    /** Collects an InLine ad's parts while it is parsed. */
    public static class Builder {
        String adSystem;
        String adTitle;
        List<VastBeacon> impressions = new ArrayList<>();
        List<Creative> creatives = new ArrayList<>();
        List<String> errors = new ArrayList<>();

        public Builder setAdSystem(String adSystem) { this.adSystem = adSystem; return this; }
        public Builder setAdTitle(String adTitle) { this.adTitle = adTitle; return this; }
        public Builder setImpressions(List<VastBeacon> impressions) { this.impressions = impressions; return this; }
        public Builder setCreatives(List<Creative> creatives) { this.creatives = creatives; return this; }
        public Builder setErrors(List<String> errors) { this.errors = errors; return this; }
        public InLine build() { return new InLine(this); }
    }
}
