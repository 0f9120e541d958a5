package com.smaato.sdk.video.vast.vastplayer.exception;

/** Stand-in for the Smaato video SDK's player creation error. */
public class MalformedVideoPlayerException extends Exception {
    public MalformedVideoPlayerException(String message) {
        super(message);
    }
}
