package com.smaato.sdk.video.vast.widget.element;

/** Stand-in for com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class VastElementPresenterImpl {
    public static void attachView(Object a0, Object a1) {}
    public void onError(Object a0) {}
}
