/*
 * LogListener that turns each log or marker call into a LogEntry pointing at logQueueEntry and
 * appends it to a shared LinkedBlockingQueue.
 */
package log.queue;

import java.util.concurrent.LinkedBlockingQueue;

import log.api.LogListener;
import log.delegate.LogQueue;

public final class QueueLogger implements LogListener {

    public String name;
    public LogQueue logQueueEntry;
    /**
     * There is no constructor, so queue must be assigned before the first log or logMarker call.
     */
    public LinkedBlockingQueue queue;

    @Override
    public final void log(final String message) {
        final LogEntry logEntry = new LogEntry();
        System.currentTimeMillis();
        logEntry.entry = logQueueEntry;
        Thread.currentThread().getName();

        // add throws IllegalStateException if a capacity-bounded queue is full.
        queue.add(logEntry);
    }

    @Override
    public final void logMarker() {
        final LogEntry logEntry = new LogEntry();
        System.currentTimeMillis();
        logEntry.entry = logQueueEntry;
        Thread.currentThread().getName();

        queue.add(logEntry);
    }

    @Override
    public final String getName() {
        return name;
    }
}
