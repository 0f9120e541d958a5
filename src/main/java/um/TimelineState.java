package um;

/** A timeline change, as the analytics listener is told of it. */
public class TimelineState {
}
