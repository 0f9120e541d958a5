package com.smaato.sdk.video.vast.model;

/** Stand-in for the Smaato video SDK's Wrapper ad: it points at another VAST document. */
public final class Wrapper {
    public final String vastAdTagUri;
    public final String blockedAdCategories;

    Wrapper(String vastAdTagUri, String blockedAdCategories) {
        this.vastAdTagUri = vastAdTagUri;
        this.blockedAdCategories = blockedAdCategories;
    }

    /** Collects a wrapper's parts while it is parsed. */
    public static class Builder {
        String vastAdTagUri;
        String blockedAdCategories;

        public Builder setVastAdTagUri(String uri) { this.vastAdTagUri = uri; return this; }
        public Builder setBlockedAdCategories(String categories) { this.blockedAdCategories = categories; return this; }
        public Wrapper build() { return new Wrapper(vastAdTagUri, blockedAdCategories); }
    }
}
