package com.smaato.sdk.video.vast.model;

/** Stand-in for com.smaato.sdk.video.vast.model.Icon of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class Icon {
    public static class Builder {
        public Builder setYPosition(Object a0) { return this; }
        public Builder setOffset(Object a0) { return this; }
        public Builder setDuration(Object a0) { return this; }
        public Builder setProgram(Object a0) { return this; }
    }
}
