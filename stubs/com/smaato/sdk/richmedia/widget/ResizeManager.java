package com.smaato.sdk.richmedia.widget;

/** Stand-in for com.smaato.sdk.richmedia.widget.ResizeManager of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class ResizeManager {
    public ClosableView d;
    /** Told how an MRAID resize went. */
    public interface Listener {
        void onResizeFailed(String reason);

        void onCloseClicked(android.view.View closeButton);

        void onResized(android.view.View closeButton);
    }
}
