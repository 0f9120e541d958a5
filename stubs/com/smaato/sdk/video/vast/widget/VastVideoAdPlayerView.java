package com.smaato.sdk.video.vast.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Smaato video SDK's ad player view. */
public class VastVideoAdPlayerView extends FrameLayout {
    public boolean progressIndicatorShown;

    public VastVideoAdPlayerView(Context context) {
        super(context);
    }

    public void showProgressIndicator(boolean shown) {
        this.progressIndicatorShown = shown;
    }
}
