package log.queue;

/**
 * Marker type for entries kept in a log queue.
 */
public interface LogEntryType {
}
