package com.smaato.sdk.video.vast.vastplayer;

/** Stand-in for the Smaato video SDK's video settings: sound, skip delay, close button size. */
public final class VideoSettings {
    public final boolean isVideoSoundOn;
    public final long skipIntervalMillis;
    public final int closeButtonSize;
    public long videoDurationMillis;

    public VideoSettings(boolean isVideoSoundOn, long skipIntervalMillis, int closeButtonSize) {
        this.isVideoSoundOn = isVideoSoundOn;
        this.skipIntervalMillis = skipIntervalMillis;
        this.closeButtonSize = closeButtonSize;
    }

    public void updateVideoDurationMillis(long durationMillis) {
        this.videoDurationMillis = durationMillis;
    }
}
