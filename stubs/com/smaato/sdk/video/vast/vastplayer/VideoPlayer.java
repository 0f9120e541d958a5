package com.smaato.sdk.video.vast.vastplayer;

/** Stand-in for the Smaato video SDK's video player (the system MediaPlayer in the SDK). */
public interface VideoPlayer {
    /** Told when the player's volume changes. */
    interface OnVolumeChangeListener {
        void onVolumeChanged(float volume);
    }

    long getDuration();

    long getCurrentPositionMillis();

    float getCurrentVolume();

    int getRingerMode();

    void setVolume(float volume);

    void setOnVolumeChangeListener(OnVolumeChangeListener listener);

    void start();

    void pause();
}
