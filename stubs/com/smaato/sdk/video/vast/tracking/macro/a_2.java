package com.smaato.sdk.video.vast.tracking.macro;

/** Stand-in for com.smaato.sdk.video.vast.tracking.macro.a_2 of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class a_2 {
    public interface a_3 {
        Object apply(Object value);
    }
}
