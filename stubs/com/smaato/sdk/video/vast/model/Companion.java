package com.smaato.sdk.video.vast.model;

/** Stand-in for com.smaato.sdk.video.vast.model.Companion of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class Companion {
    public static class Builder {
        public Builder setAltText(Object a0) { return this; }
        public Builder setId(Object a0) { return this; }
        public Builder setTrackingEvents(Object a0) { return this; }
        public Builder setApiFramework(Object a0) { return this; }
        public Builder setAdSlotID(Object a0) { return this; }
    }
}
