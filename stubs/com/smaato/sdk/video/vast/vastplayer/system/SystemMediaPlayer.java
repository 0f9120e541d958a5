package com.smaato.sdk.video.vast.vastplayer.system;

/** Stand-in for com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayer of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class SystemMediaPlayer {
    public static void notifyVolumeChanged(Object a0, Object a1) {}
}
