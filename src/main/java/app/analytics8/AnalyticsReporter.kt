/*
 * Builds one analytics event named after the module, carrying the rate count, the rate view count
 * and the given version, and tracks it through the Analytics consumer.
 */
package app.analytics8

import analytics.Analytics
import analytics.AnalyticsConsumer
import com.lorrafen.analytics.event.AnalyticsEvent
import rate2.RateStorage

internal class AnalyticsReporter(private val eventTracker: RateStorage) {

    private val clock: AnalyticsConsumer = Analytics

    /**
     * The version is sent under the key "id", and both counts are read from eventTracker at call
     * time.
     */
    fun logVersionEvent(module: AnalyticsModule, version: String) {
        AnalyticsEvent.Builder(module.toString())
            .put(key = "count", value = eventTracker.getRateCount())
            .put(key = "id", value = version)
            .put(key = "viewCount", value = eventTracker.getRateViewCount())
            .build()
            .track(tracker = clock)
    }

}
