package com.smaato.sdk.video.vast.model;

/** Stand-in for the Smaato video SDK's choice of one media file to play. */
public final class VastMediaFileScenario {
    public final MediaFile mediaFile;
    public final VideoClicks videoClicks;

    public VastMediaFileScenario(MediaFile mediaFile, VideoClicks videoClicks) {
        this.mediaFile = mediaFile;
        this.videoClicks = videoClicks;
    }
}
