/*
 * A ListenerSet event that, applied to each listener in turn, delivers the stored reason to
 * onPositionDiscontinuity.
 */
package player.analytics;

import io.ListenerSet;

import um.Player;

public final class DiscontinuityEventInvoker implements ListenerSet.Event {
    public final int discontinuityReason;

    @Override // io.ListenerSet.Event
    public final void invoke(Object obj) {
        // The cast throws ClassCastException for a non-AnalyticsListener2 entry; getClass() fails
        // fast on a null listener.
        AnalyticsListener2 listener = (AnalyticsListener2) obj;
        listener.getClass();
        listener.onPositionDiscontinuity(this.discontinuityReason);
    }

    public DiscontinuityEventInvoker(AnalyticsListener2.PositionInfo positionInfo, int reason, Player.Position oldPosition, Player.Position newPosition) {
        this.discontinuityReason = reason;
    }
}
