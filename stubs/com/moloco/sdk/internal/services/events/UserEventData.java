package com.moloco.sdk.internal.services.events;

/** Stand-in for the Moloco SDK's user event settings: ids and whether tracking and ad interaction events are on. */
public final class UserEventData {
    public final String userId;
    public final String sessionId;
    public final boolean trackingEnabled;
    public final boolean adInteractionEnabled;

    public UserEventData(String userId, String sessionId, boolean trackingEnabled, boolean adInteractionEnabled) {
        this.userId = userId;
        this.sessionId = sessionId;
        this.trackingEnabled = trackingEnabled;
        this.adInteractionEnabled = adInteractionEnabled;
    }
}
