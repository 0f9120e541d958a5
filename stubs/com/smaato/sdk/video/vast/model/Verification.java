package com.smaato.sdk.video.vast.model;

/** Stand-in for com.smaato.sdk.video.vast.model.Verification of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class Verification {
    public static class Builder {
        public Builder setVerificationParameters(Object a0) { return this; }
        public Builder setVendor(Object a0) { return this; }
        public Builder setTrackingEvents(Object a0) { return this; }
    }
}
