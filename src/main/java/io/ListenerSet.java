/*
 * Never instantiated; it only holds Event, which receives each listener untyped as Object.
 */
package io;

/** The player's listener set; an Event is what is sent to each listener in it. */
public final class ListenerSet {
    private ListenerSet() {}

    /** One event, applied to one listener. */
    public interface Event {
        void invoke(Object listener);
    }
}
