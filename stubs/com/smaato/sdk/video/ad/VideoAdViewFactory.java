package com.smaato.sdk.video.ad;

/** Stand-in for the Smaato video SDK's video ad view factory; its listener hears that the video started. */
public class VideoAdViewFactory {
    /** Told when the video starts, with a runnable that performs the video's click. */
    public interface VideoPlayerListener {
        void onVideoStarted(float duration, float volume, Runnable clickAction);
    }
}
