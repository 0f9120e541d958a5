package com.smaato.sdk.video.vast.model;

import java.util.List;

/** Stand-in for the Smaato video SDK's VideoClicks of a linear creative. */
public final class VideoClicks {
    public final VastBeacon clickThrough;
    public final List<VastBeacon> clickTrackings;

    public VideoClicks(VastBeacon clickThrough, List<VastBeacon> clickTrackings) {
        this.clickThrough = clickThrough;
        this.clickTrackings = clickTrackings;
    }
}
