package events

import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.Event
import server.events2.ServerEventsDto

/**
 * Convert server events data to analytics events
 */
internal class EventMapper {

    /**
     * Map list of server events to list of Event,
     * skipping entries with missing required fields
     *
     * @param dto - response from server
     * @return emptyList or valid list
     */
    fun map(dto: ServerEventsDto): List<Event> {
        // A null event list yields an empty list; each event that fails to build is dropped alone,
        // not the whole batch.
        return dto.events?.mapNotNull { event ->
            runCatching {
                // A missing event name or network throws inside runCatching, so that entry becomes
                // null and is skipped.
                return@runCatching AnalyticsEvent.Builder(requireNotNull(event.eventNameOrToken).toString())
                    .setParams(event.params.orEmpty())
                    .apply {
                        // Replaces any existing tags so the event carries only its network tag.
                        tags.clearAndAdd(requireNotNull(event.network))
                    }.build()
            }.getOrNull()
        }.orEmpty()
    }
}
