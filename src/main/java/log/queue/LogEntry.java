package log.queue;

import log.delegate.LogQueue;

/**
 * A queued log entry that remembers the logger it was recorded for.
 */
public final class LogEntry implements LogEntryType {
    /**
     * The LogQueue of the logger that recorded this entry, set by QueueLogger.
     */
    public LogQueue entry;
}
