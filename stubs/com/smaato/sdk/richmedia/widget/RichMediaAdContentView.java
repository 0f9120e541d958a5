package com.smaato.sdk.richmedia.widget;

/** Stand-in for com.smaato.sdk.richmedia.widget.RichMediaAdContentView of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class RichMediaAdContentView extends android.widget.FrameLayout {
    public RichMediaAdContentView(android.content.Context context) { super(context); }
    public static void notifyContentListener(Object a0, Object a1) {}
    public static void c(Object a0, Object a1) {}
    public static void handleSignal(Object a0, Object a1) {}
    public static class Callback {
        public void onUseCustomClose(Object a0) {}
    }
}
