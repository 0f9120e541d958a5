package com.smaato.sdk.richmedia.widget;

/** Stand-in for com.smaato.sdk.richmedia.widget.ClosableView of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class ClosableView extends android.widget.FrameLayout {
    public ClosableView(android.content.Context context) { super(context); }
    android.view.View closeButton;
    public android.view.View getCloseButton() { return closeButton; }
    public static class OnCloseClickListener {
        public void onCloseClick() {}
    }
}
