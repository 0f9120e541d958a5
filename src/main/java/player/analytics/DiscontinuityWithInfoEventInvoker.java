/*
 * A ListenerSet event that hands each listener the values stored at construction through
 * onPositionDiscontinuityWithInfo, so every listener sees the same windowIndex, positionUs and
 * PositionInfo.
 */
package player.analytics;

import io.ListenerSet;

public final class DiscontinuityWithInfoEventInvoker implements ListenerSet.Event {
    public final AnalyticsListener2.PositionInfo positionInfo;
    public final long positionUs;
    public final int windowIndex;

    @Override // io.ListenerSet.Event
    public final void invoke(Object obj) {
        // A wrong listener type fails here with ClassCastException; a null listener fails at the
        // call below with NullPointerException.
        AnalyticsListener2 listener = (AnalyticsListener2) obj;
        listener.onPositionDiscontinuityWithInfo(this.windowIndex, this.positionUs, this.positionInfo);
    }

    public DiscontinuityWithInfoEventInvoker(AnalyticsListener2.PositionInfo positionInfo, int windowIndex, long positionUs, long unusedPosition) {
        this.positionInfo = positionInfo;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }
}
