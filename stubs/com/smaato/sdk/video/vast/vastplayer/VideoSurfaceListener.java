package com.smaato.sdk.video.vast.vastplayer;

import android.view.Surface;

/** Stand-in for the Smaato video SDK's surface callback. */
public interface VideoSurfaceListener {
    void onSurfaceAvailable(Surface surface);
}
