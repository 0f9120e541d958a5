package com.smaato.sdk.video.vast.model;

/** Stand-in for com.smaato.sdk.video.vast.model.StaticResource of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class StaticResource {
    public static class Builder {
        public Builder setCreativeType(Object a0) { return this; }
        public Builder setUri(Object a0) { return this; }
    }
    public static class CreativeType {
    }
}
