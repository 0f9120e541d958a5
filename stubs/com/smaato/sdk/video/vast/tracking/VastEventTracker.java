package com.smaato.sdk.video.vast.tracking;

import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Smaato video SDK's event tracker: records each VAST event it is told of, once per event. */
public final class VastEventTracker {
    public final List<VastEvent> triggeredEvents = new ArrayList<>();

    public void triggerEventByName(VastEvent event, PlayerState playerState) {
        if (!triggeredEvents.contains(event) || event == VastEvent.MUTE || event == VastEvent.UNMUTE || event == VastEvent.CLICK_TRACKING) {
            triggeredEvents.add(event);
        }
    }
}
