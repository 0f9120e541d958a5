package com.smaato.sdk.video.vast.tracking.macro;

/** Stand-in for com.smaato.sdk.video.vast.tracking.macro.PlayerState of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class PlayerState {
    public Integer errorCode;
    public static class Builder {
        Integer errorCode;
        public Builder setErrorCode(Integer errorCode) { this.errorCode = errorCode; return this; }
        public PlayerState build() { PlayerState s = new PlayerState(); s.errorCode = errorCode; return s; }
    }
}
