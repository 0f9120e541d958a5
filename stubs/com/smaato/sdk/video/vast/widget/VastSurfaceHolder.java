package com.smaato.sdk.video.vast.widget;

/** Stand-in for com.smaato.sdk.video.vast.widget.VastSurfaceHolder of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class VastSurfaceHolder {
    public static class OnSurfaceAvailableListener {
        public void onSurfaceAvailable(Object a0, Object a1, Object a2) {}
    }
    public static class OnSurfaceDestroyedListener {
        public void onSurfaceDestroyed(Object a0) {}
    }
}
