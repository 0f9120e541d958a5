package com.smaato.sdk.video.vast.vastplayer;

import android.content.Context;
import android.view.Surface;
import android.widget.FrameLayout;

/** Stand-in for the Smaato video SDK's player view: progress bar, mute icon, skip button. */
public class VideoPlayerView extends FrameLayout {
    public b presenter;
    public long progressMillis;
    public long durationMillis;
    public boolean muted;
    public boolean skipButtonShown;
    public int skipButtonSize;
    public float videoWidth;
    public float videoHeight;

    public VideoPlayerView(Context context) {
        super(context);
    }

    public static void deliverSurface(Surface surface, VideoSurfaceListener listener) {
        listener.onSurfaceAvailable(surface);
    }

    public void setVideoPlayerPresenter(b presenter) {
        this.presenter = presenter;
    }

    public void updateProgressBar(long progressMillis, long durationMillis) {
        this.progressMillis = progressMillis;
        this.durationMillis = durationMillis;
    }

    public void changeMuteIcon(boolean muted) {
        this.muted = muted;
    }

    public void setSkipButtonSize(int size) {
        this.skipButtonSize = size;
    }

    public void showSkipButton() {
        this.skipButtonShown = true;
    }
}
