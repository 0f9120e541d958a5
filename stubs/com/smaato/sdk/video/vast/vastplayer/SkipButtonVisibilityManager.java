package com.smaato.sdk.video.vast.vastplayer;

/** Stand-in for the Smaato video SDK's skip button rule: shown once the skip interval has played, or at the end. */
public final class SkipButtonVisibilityManager {
    final long skipIntervalMillis;

    SkipButtonVisibilityManager(long skipIntervalMillis) {
        this.skipIntervalMillis = skipIntervalMillis;
    }

    public static SkipButtonVisibilityManager create(VideoSettings settings) {
        return new SkipButtonVisibilityManager(settings.skipIntervalMillis);
    }

    public void onProgressChange(long positionMillis, VideoPlayerView view) {
        if (positionMillis >= skipIntervalMillis) view.showSkipButton();
    }

    public void onVideoComplete(VideoPlayerView view) {
        view.showSkipButton();
    }
}
