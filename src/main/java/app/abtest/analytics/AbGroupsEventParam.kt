/*
 * Adds an ab_groups parameter to each event, holding the group names joined by commas.
 */
package app.abtest.analytics

import analytics.events.EventListener2
import com.lorrafen.analytics.event.AnalyticsEvent.AnalyticsEventBuilder

public class AbGroupsEventParam : EventListener2 {

    /**
     * Must be assigned before the first event, because reading an unset lateinit property throws.
     */
    lateinit var groups: Collection<String>

    override fun onEvent(eventBuilder: AnalyticsEventBuilder) {
        val sb = StringBuilder()

        groups.forEach { group ->
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append(group)
        }

        eventBuilder.withParameter(sb.toString(), "ab_groups")
    }
}
