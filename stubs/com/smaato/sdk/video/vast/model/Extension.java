package com.smaato.sdk.video.vast.model;

/** Stand-in for com.smaato.sdk.video.vast.model.Extension of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class Extension {
    public static class Builder {
        public Builder setType(Object a0) { return this; }
    }
}
