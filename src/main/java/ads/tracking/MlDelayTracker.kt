/*
 * Sends one ad_ml_interstitial_delay event per call directly to the global Analytics object,
 * labelling result through AdapterTypeMapper and filling the event without ad info.
 */
package ads.tracking

import adinfo.AdEventEnricher
import analytics.Analytics
import com.lorrafen.analytics.event.AnalyticsEvent
import ml.AdapterTypeMapper

class MlDelayTracker(
    val adInfoEnricher: AdEventEnricher
) {

    fun trackDelay(
        result: Int,
        prevDelay: Long?,
        curDelay: Long?
    ) {
        val event = AnalyticsEvent.AnalyticsEventBuilder("ad_ml_interstitial_delay")
            .also { adInfoEnricher.fill(it, null) }
            .put(key = "state", value = AdapterTypeMapper.label(result))
            .apply {
                // Null delays are left out of the bundle, not written as a placeholder, so the
                // event can carry zero, one or both keys.
                if (prevDelay != null) bundle.putLong("prev_delay", prevDelay)
                if (curDelay != null) bundle.putLong("cur_delay", curDelay)
            }
            .build()
        Analytics.track(event)
    }
}
