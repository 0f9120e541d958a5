package com.smaato.sdk.nativead;

/** Stand-in for com.smaato.sdk.nativead.NativeAdRenderer of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class NativeAdRenderer {
    public void onDestroyView() {}
}
