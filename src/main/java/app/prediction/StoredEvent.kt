/*
 * Holds an event restored from disk as a plain AnalyticsEvent.
 */
package app.prediction

import android.os.Bundle
import com.lorrafen.analytics.event.AnalyticsEvent

internal class StoredEvent(
    override val name: String,
    override val timestamp: Long,
    override val data: Bundle
) : AnalyticsEvent
