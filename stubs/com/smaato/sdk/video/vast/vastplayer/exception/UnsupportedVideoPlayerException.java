package com.smaato.sdk.video.vast.vastplayer.exception;

/** Stand-in for the Smaato video SDK's player creation error. */
public class UnsupportedVideoPlayerException extends Exception {
    public UnsupportedVideoPlayerException(String message) {
        super(message);
    }
}
