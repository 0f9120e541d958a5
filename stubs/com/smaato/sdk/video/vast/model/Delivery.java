package com.smaato.sdk.video.vast.model;

/** Stand-in for the Smaato video SDK's media file delivery. */
public enum Delivery {
    STREAMING, PROGRESSIVE;

    public static Delivery parse(String value) {
        return "streaming".equalsIgnoreCase(value) ? STREAMING : PROGRESSIVE;
    }
}
