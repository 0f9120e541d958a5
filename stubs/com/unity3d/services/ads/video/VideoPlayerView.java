package com.unity3d.services.ads.video;

import android.content.Context;
import android.widget.VideoView;

/** Stand-in for the Unity Ads SDK's video player view; it keeps the audio focus mode it is given. */
public class VideoPlayerView extends VideoView {
    public int audioFocusRequest;

    public VideoPlayerView(Context context) {
        super(context);
    }

    public void setAudioFocusRequest(int audioFocusRequest) {
        this.audioFocusRequest = audioFocusRequest;
    }
}
