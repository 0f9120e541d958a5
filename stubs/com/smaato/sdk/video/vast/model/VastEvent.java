package com.smaato.sdk.video.vast.model;

/** Stand-in for the Smaato video SDK's VAST tracking events. */
public enum VastEvent {
    CREATIVE_VIEW, START, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETE, MUTE, UNMUTE, PAUSE, RESUME, SKIP, CLOSE_LINEAR, PROGRESS, CLICK_TRACKING
}
