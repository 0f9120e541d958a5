package com.smaato.sdk.richmedia.mraid.presenter;

/** Stand-in for com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class MraidPresenterImpl {
    public OrientationManager orientationManager = new OrientationManager();
    /** Restores the activity orientation that an MRAID ad changed. */
    public static class OrientationManager {
        public void restoreOriginalOrientation(android.content.Context context) {}
    }
    public static void j(Object a0, Object a1) {}
    public static void g(Object a0, Object a1) {}
    public static void handleContentView(Object a0, Object a1) {}
}
