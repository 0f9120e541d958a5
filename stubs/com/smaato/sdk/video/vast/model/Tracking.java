package com.smaato.sdk.video.vast.model;

/** Stand-in for the Smaato video SDK's tracking event of a creative. */
public final class Tracking {
    public final VastEvent vastEvent;
    public final String url;
    public final String offset;

    Tracking(VastEvent vastEvent, String url, String offset) {
        this.vastEvent = vastEvent;
        this.url = url;
        this.offset = offset;
    }

    /** Collects a tracking event's attributes while it is parsed. */
    public static class Builder {
        VastEvent vastEvent;
        String url;
        String offset;

        public Builder setOffset(String offset) { this.offset = offset; return this; }
        public Builder setVastEvent(VastEvent vastEvent) { this.vastEvent = vastEvent; return this; }
        public Builder setUrl(String url) { this.url = url; return this; }
        public Tracking build() { return new Tracking(vastEvent, url, offset); }
    }
}
