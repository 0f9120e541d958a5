package com.smaato.sdk.video.vast.tracking.macro;

/** Stand-in for com.smaato.sdk.video.vast.tracking.macro.c_2 of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class c_2 {
    public interface a_2 {
        Object get();
    }
}
