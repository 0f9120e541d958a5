package com.smaato.sdk.video.vast.widget.element;

/** Stand-in for com.smaato.sdk.video.vast.widget.element.VastElementView of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class VastElementView {
    public static void attachPresenter(Object a0, Object a1) {}
}
