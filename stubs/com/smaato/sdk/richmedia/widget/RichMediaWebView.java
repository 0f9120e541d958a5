package com.smaato.sdk.richmedia.widget;

/** Stand-in for com.smaato.sdk.richmedia.widget.RichMediaWebView of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class RichMediaWebView {
    public void destroy() {}
    public static class Callback {
        public void onRenderProcessGone() {}
    }
}
