/*
 * Keeps the current user event settings as a single UserEventData and serves them through the
 * CoreService getters. Each update builds a new object and swaps it in whole, so one getter call
 * never sees half of an update, though two separate getter calls may straddle one.
 */
package com.moloco.sdk.internal.services.events;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreService;

import org.jetbrains.annotations.NotNull;

public final class EventsConfig implements CoreService {

    @NotNull
    public UserEventData data;

    @Override
    public final void update(@NotNull String customUserId, @NotNull String adInteractionId, boolean trackingEnabled, boolean customUserEventsEnabled) {
        data = new UserEventData(customUserId, adInteractionId, trackingEnabled, customUserEventsEnabled);
    }

    @Override
    public final boolean isTrackingEnabled() {
        return data.trackingEnabled;
    }

    @Override
    public final boolean isAdInteractionEnabled() {
        return data.adInteractionEnabled;
    }

    @Override
    @NotNull
    public final String getUserId() {
        return data.userId;
    }

    @Override
    @NotNull
    public final String getSessionId() {
        return data.sessionId;
    }
}
