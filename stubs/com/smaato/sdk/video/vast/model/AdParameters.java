package com.smaato.sdk.video.vast.model;

/** Stand-in for com.smaato.sdk.video.vast.model.AdParameters of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class AdParameters {
    public static class Builder {
        public Builder setParameters(Object a0) { return this; }
        public Builder setXmlEncoded(Object a0) { return this; }
    }
}
