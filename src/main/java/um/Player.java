package um;

/** The media player the analytics collector attaches to. */
public interface Player {
    /** Hears the player's events. */
    interface Listener {
    }

    /** A playback position, before and after a discontinuity. */
    final class Position {
    }
}
