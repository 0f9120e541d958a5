package com.smaato.sdk.video.vast.model;

/** Stand-in for the Smaato video SDK's Ad of a VAST document: an InLine ad or a Wrapper. */
public final class Ad {
    public final String id;
    public final Integer sequence;
    public final String adType;
    public final InLine inLine;
    public final Wrapper wrapper;

    Ad(Builder b) {
        this.id = b.id;
        this.sequence = b.sequence;
        this.adType = b.adType;
        this.inLine = b.inLine;
        this.wrapper = b.wrapper;
    }

    /** Collects an ad's parts while it is parsed. */
    public static class Builder {
        String id;
        Integer sequence;
        String adType;
        InLine inLine;
        Wrapper wrapper;

        public Builder setId(String id) { this.id = id; return this; }
        public Builder setSequence(Integer sequence) { this.sequence = sequence; return this; }
        public Builder setAdType(String adType) { this.adType = adType; return this; }
        public Builder setInLine(InLine inLine) { this.inLine = inLine; return this; }
        public Builder setWrapper(Wrapper wrapper) { this.wrapper = wrapper; return this; }
        public Ad build() { return new Ad(this); }
    }
}
