/*
 * Adds one to an event's stored count, creating the row with a count of 1 when none exists yet.
 */
package app.analytics.eventcount

import com.lorrafen.analytics.event.AnalyticsEvent
import event.count.EventCountDbo
import kotlinx.coroutines.sync.withLock

internal class IncEventCounterCoroutine(
    private val repository: EventCountRepositoryImpl,
    private val event: AnalyticsEvent
) {

    suspend operator fun invoke() {
        // Holding the lock keeps two concurrent first increments of a name from both getting 0 and
        // both inserting.
        repository.mutex.withLock {
            val entity = EventCountDbo(
                name = event.name,
                eventCount = 1
            )

            // A result of 0 is taken to mean no row matched, so the new entity is inserted with a
            // count of 1.
            if (repository.dao.incrementCount(entity.name) == 0) {
                repository.dao.insert(entity)
            }
        }
    }
}
