package com.smaato.sdk.video.vast.vastplayer;

/** Stand-in for com.smaato.sdk.video.vast.vastplayer.VideoPlayerPreparer of the ad SDK: the members the program calls. */
public class VideoPlayerPreparer {

}
