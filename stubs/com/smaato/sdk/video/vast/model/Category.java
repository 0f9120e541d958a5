package com.smaato.sdk.video.vast.model;

/** Stand-in for com.smaato.sdk.video.vast.model.Category of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class Category {
    public static class Builder {
        public Builder setAuthority(Object a0) { return this; }
        public Builder setCategoryCode(Object a0) { return this; }
    }
}
