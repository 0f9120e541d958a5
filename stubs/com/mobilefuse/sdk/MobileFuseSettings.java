package com.mobilefuse.sdk;

import com.mobilefuse.sdk.video.ClickthroughBehaviour;

/** Stand-in for MobileFuse's settings: records the test mode and the video click-through behaviour. */
public final class MobileFuseSettings {
    public static boolean testMode;
    public static ClickthroughBehaviour videoClickthroughBehaviour;

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void setVideoClickthroughBehaviour(ClickthroughBehaviour behaviour) {
        videoClickthroughBehaviour = behaviour;
    }
}
