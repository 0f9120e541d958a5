package com.smaato.sdk.video.vast.model;

/** Stand-in for com.smaato.sdk.video.vast.model.CompanionAds of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class CompanionAds {
    public static class Builder {
        public Builder setRequired(Object a0) { return this; }
    }
    public static class Required {
    }
}
