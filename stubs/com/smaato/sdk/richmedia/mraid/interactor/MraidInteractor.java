package com.smaato.sdk.richmedia.mraid.interactor;

/** Stand-in for com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class MraidInteractor {
    public static void l(Object a0, Object a1) {}
    public static void q(Object a0, Object a1) {}
    public static void notifyLocationProperties(Object a0, Object a1) {}
    public static void E(Object a0, Object a1) {}
    public static void p(Object a0, Object a1) {}
    public static void notifyAppOrientation(Object a0, Object a1) {}
    public static void notifyStateChanged(Object a0, Object a1) {}
    public static void j(Object a0, Object a1) {}
    public static void F(Object a0, Object a1) {}
    public static void d(Object a0) {}
    public static class Callback {
        public void processCollapse() {}
        public void processHide() {}
    }
}
