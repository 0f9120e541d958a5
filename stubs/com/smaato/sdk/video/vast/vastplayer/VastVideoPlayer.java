package com.smaato.sdk.video.vast.vastplayer;

/** Stand-in for the Smaato video SDK's VAST video player: the presenter the creator built. */
public class VastVideoPlayer {
    /** What the player tells the ad of. */
    public interface EventListener {
        void onAdError();

        void onStart(float duration, float volume);

        void onAdClick();
    }

    public final VastVideoPlayerPresenter presenter;

    public VastVideoPlayer(VastVideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }
}
