package io.bidmachine.media3.common.util;

/** Stand-in for the media3 listener set that BidMachine's SDK vendors (an ad SDK's video player, not rebuilt): the event type the program implements. */
public final class ListenerSet<T> {
    /**
     * Private here, public in media3.
     */
    private ListenerSet() {}

    /** One event, handed to each listener of the set. */
    public interface Event<T> {
        void invoke(T listener);
    }
}
