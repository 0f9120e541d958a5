/*
 * Holds the banner's current adaptive type. As an analytics event listener, it writes that type
 * onto each event under the banner_type key once it has been set to a nonzero value.
 */
package banner.size

import analytics.events.EventListener2
import app.ads.banner.AdsLogging
import com.lorrafen.analytics.event.AnalyticsEvent.AnalyticsEventBuilder
import enums.AdapterTypeMapper
import java.util.logging.Level

/**
 * Adds the current adaptive banner type to analytics events.
 */
internal class BannerInfoProvider : EventListener2 {

    // 0 means that no adaptive type is set yet
    var adaptiveType: Int = 0
        set(type) {
            val log = AdsLogging.instance
            if (log.isEnabled) {
                log.logger.log(
                    Level.FINE,
                    "[BannerInfoProvider] adaptiveType updated: " + androidx.compose.foundation.b.m(type)
                )
            }
            field = type
        }

    override fun onEvent(event: AnalyticsEventBuilder) {
        val adaptiveType = adaptiveType
        // Zero means unset, so events sent before the first assignment carry no banner_type field.
        if (adaptiveType != 0) {
            event.put(AdapterTypeMapper.ordinalOf(adaptiveType), "banner_type")
        }
    }
}
