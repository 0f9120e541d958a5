package log.delegate;

/**
 * The queue side of a queued logger: queued entries point back at it, so entries recorded before
 * the real logger exists can be replayed for the logger that recorded them.
 */
public class LogQueue {
}
