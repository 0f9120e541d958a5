/*
 * Looks up stored counts for the given names and returns them keyed by name; names with no stored
 * row are absent from the map.
 */
package app.analytics.eventcount

internal class GetEventsCoroutine(
    private val repository: EventCountRepositoryImpl,
    private val eventNames: Set<String>
) {

    suspend operator fun invoke(): Map<String, Int> {
        val events = repository.dao.findByNames(eventNames)
        return events.associate { it.name to it.eventCount }
    }
}
