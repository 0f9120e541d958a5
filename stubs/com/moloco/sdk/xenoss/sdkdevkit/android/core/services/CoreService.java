package com.moloco.sdk.xenoss.sdkdevkit.android.core.services;

/** Stand-in for the Moloco SDK's user event settings service. */
public interface CoreService {
    void update(String customUserId, String adInteractionId, boolean trackingEnabled, boolean customUserEventsEnabled);

    boolean isTrackingEnabled();

    boolean isAdInteractionEnabled();

    String getUserId();

    String getSessionId();
}
