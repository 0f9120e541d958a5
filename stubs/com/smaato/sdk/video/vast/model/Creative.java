package com.smaato.sdk.video.vast.model;

/** Stand-in for the Smaato video SDK's creative of an ad. */
public final class Creative {
    public final String id;
    public final String adId;
    public final Integer sequence;
    public final String apiFramework;
    public final Linear linear;

    Creative(Builder b) {
        this.id = b.id;
        this.adId = b.adId;
        this.sequence = b.sequence;
        this.apiFramework = b.apiFramework;
        this.linear = b.linear;
    }

    /** Collects a creative's attributes while it is parsed. */
    public static class Builder {
        String id;
        String adId;
        Integer sequence;
        String apiFramework;
        Linear linear;

        public Builder setId(String id) { this.id = id; return this; }
        public Builder setAdId(String adId) { this.adId = adId; return this; }
        public Builder setSequence(Integer sequence) { this.sequence = sequence; return this; }
        public Builder setApiFramework(String apiFramework) { this.apiFramework = apiFramework; return this; }
        public Builder setLinear(Linear linear) { this.linear = linear; return this; }
        public Creative build() { return new Creative(this); }
    }
}
