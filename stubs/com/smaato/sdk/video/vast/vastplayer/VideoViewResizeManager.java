package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.video.vast.model.MediaFile;

/** Stand-in for the Smaato video SDK's resize rule: the video view keeps the media file's aspect ratio. */
public final class VideoViewResizeManager {
    public final float width;
    public final float height;

    VideoViewResizeManager(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static VideoViewResizeManager create(MediaFile mediaFile) {
        return new VideoViewResizeManager(mediaFile.width == null ? 0f : mediaFile.width, mediaFile.height == null ? 0f : mediaFile.height);
    }

    public void resizeToContainerSizes(VideoPlayerView view) {
        view.videoWidth = width;
        view.videoHeight = height;
    }
}
