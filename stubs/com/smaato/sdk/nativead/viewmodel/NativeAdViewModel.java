package com.smaato.sdk.nativead.viewmodel;

/** Stand-in for com.smaato.sdk.nativead.viewmodel.NativeAdViewModel of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class NativeAdViewModel {
    public final java.lang.ref.WeakReference<Object> nativeAdRendererRef = new java.lang.ref.WeakReference<>(null);
    public static void handleAdResponse(Object a0, Object a1) {}
    public static void handleError(Object a0, Object a1) {}
    public static class ViewLifecycleCallback {
        public NativeAdViewModel viewModel;
    }
}
