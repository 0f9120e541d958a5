package com.smaato.sdk.video.vast.tracking.macro;

/** Stand-in for com.smaato.sdk.video.vast.tracking.macro.b of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class b {
    public interface a_2 {
        Object get();
    }
}
