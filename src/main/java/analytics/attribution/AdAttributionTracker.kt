/*
 * Builds an "ad_attribution" analytics event and sends it through the shared Analytics instance;
 * each optional field is added only when non-null, while issue is always added.
 */
package analytics.attribution

import analytics.Analytics
import timeformat.TimeFormatter
import com.lorrafen.analytics.event.AnalyticsEvent.AnalyticsEventBuilder

internal class AdAttributionTracker {
    fun trackAdAttribution(
        by: String?,
        byCa: String?,
        byC: Double?,
        issue: String,
        time: Long?,
    ) {
        val event = AnalyticsEventBuilder(name = "ad_attribution").apply {
            by?.let {
                put(it, "by")
            }
            byCa?.let {
                put(it, "by_ca")
            }
            // NaN and infinite values are dropped, so by_c is left out rather than sent as a
            // non-finite number.
            byC?.takeIf { it.isFinite() }?.let {
                put(it, "by_c")
            }

            time?.let {
                put(TimeFormatter.formatDuration(2, it), "time_01s")
            }

            put(issue, "issue")
        }.build()

        Analytics.instance.track(event)
    }
}
