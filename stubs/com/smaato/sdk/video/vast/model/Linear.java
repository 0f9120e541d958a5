package com.smaato.sdk.video.vast.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Smaato video SDK's linear (video) creative. */
public final class Linear {
    public final String duration;
    public final String skipOffset;
    public final List<MediaFile> mediaFiles;
    public final List<Tracking> trackingEvents;
    public final VideoClicks videoClicks;

    Linear(Builder b) {
        this.duration = b.duration;
        this.skipOffset = b.skipOffset;
        this.mediaFiles = b.mediaFiles;
        this.trackingEvents = b.trackingEvents;
        this.videoClicks = b.videoClicks;
    }

    /** Collects a linear creative's parts while it is parsed. */
    public static class Builder {
        String duration;
        String skipOffset;
        List<MediaFile> mediaFiles = new ArrayList<>();
        List<Tracking> trackingEvents = new ArrayList<>();
        VideoClicks videoClicks;

        public Builder setDuration(String duration) { this.duration = duration; return this; }
        public Builder setSkipOffset(String skipOffset) { this.skipOffset = skipOffset; return this; }
        public Builder setMediaFiles(List<MediaFile> mediaFiles) { this.mediaFiles = mediaFiles; return this; }
        public Builder setTrackingEvents(List<Tracking> trackingEvents) { this.trackingEvents = trackingEvents; return this; }
        public Builder setVideoClicks(VideoClicks videoClicks) { this.videoClicks = videoClicks; return this; }
        public Linear build() { return new Linear(this); }
    }
}
