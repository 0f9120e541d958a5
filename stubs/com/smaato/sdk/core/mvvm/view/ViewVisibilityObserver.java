package com.smaato.sdk.core.mvvm.view;

/** Stand-in for com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class ViewVisibilityObserver {
    public static void a(Object a0, Object a1) {}
    public static void c(Object a0, Object a1) {}
}
