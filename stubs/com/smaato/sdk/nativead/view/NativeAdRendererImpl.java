package com.smaato.sdk.nativead.view;

/** Stand-in for com.smaato.sdk.nativead.view.NativeAdRendererImpl of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class NativeAdRendererImpl {
    public static void attachRichMediaView(Object a0, Object a1) {}
    public static void a(Object a0, Object a1) {}
}
