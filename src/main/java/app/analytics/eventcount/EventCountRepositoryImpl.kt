/*
 * Holds the DAO, cache and a shared mutex that the event-count coroutines use directly; increments
 * go through IncEventCounterCoroutine.
 */
package app.analytics.eventcount

import app.events.dao.EventsCountDao
import com.lorrafen.analytics.event.AnalyticsEvent
import kotlinx.coroutines.sync.Mutex
import app.events.cache.EventCountCache

internal class EventCountRepositoryImpl(
    val dao: EventsCountDao,
    val cache: EventCountCache
) {
    /**
     * Serializes increments so their update-then-insert pair cannot interleave.
     */
    val mutex: Mutex = Mutex()

    /** Counts one more [event] under its name. */
    suspend fun incrementCounter(event: AnalyticsEvent) = IncEventCounterCoroutine(this, event)()
}
