/*
 * Impression id backed by a fresh random UUID, reported together with a mutable attempts counter.
 */
package ads.model

import com.lorrafen.analytics.event.AnalyticsEvent
import java.util.UUID

class GeneratedImpressionId : ImpressionId {
    override val id: String = UUID.randomUUID().toString()
    /**
     * Set by callers; onEvent sends whatever value it holds at that moment.
     */
    var attemptsCount = 0

    override fun onEvent(builder: AnalyticsEvent.Builder) {
        builder.putString(id, "impression_id")
        builder.putInt(attemptsCount, "attempts_count")
    }

    override fun toString(): String = "id=$id"
}
