/*
 * Keeps an observable count of non-immediate events. A background sync sets it at construction;
 * after that, callers report diffs, and any diff that would take it below zero makes it read the
 * count again from the DAO. Its methods are synchronized on the instance, so callers can lock it
 * to pair a write with its count change.
 */
package event.batch

import app.ets2.AnalyticsLogHolder
import androidx.annotation.WorkerThread
import async.BackgroundAction
import java.util.logging.Level
import stream.ValueStream
import threading.SchedulerProvider

internal class EventBatchCounter(
    private val dao: EventDao
) {

    val counter = ValueStream.withDefault(0L)

    init {
        BackgroundAction(SyncTask(this))
            .runOn(SchedulerProvider.io())
            .start()
    }

    @WorkerThread
    @Synchronized
    fun syncCount() {
        val count = dao.countNonImmediateEvents()
        counter.emit(count)
        logInternal(Level.FINE) { "[BatchCount] sync, new value: $count" }
    }

    @Synchronized
    fun onEventCountChanged(diff: Int) {
        // The stream starts at 0, so current() is never null; for example, 3 with a diff of -5
        // gives -2, which forces syncCount.
        val newValue = counter.current()!! + diff
        if (newValue >= 0L) {
            logInternal(Level.FINE) { "[BatchCount] onEventCountChanged, diff: $diff, new value: $newValue" }
            counter.emit(newValue)
        } else {
            // A negative count cannot be right, so the value is read again from the database
            logInternal(Level.WARNING) {
                "[BatchCount] onEventCountChanged, new value is negative, force sync requested"
            }
            syncCount()
        }
    }

    @Synchronized
    fun reset() {
        counter.emit(0L)
        logInternal(Level.FINE) { "[BatchCount] reset" }
    }

    private inline fun logInternal(level: Level, message: () -> String) {
        val log = AnalyticsLogHolder.instance
        if (log.isEnabled) {
            log.logger.log(level, message())
        }
    }
}
