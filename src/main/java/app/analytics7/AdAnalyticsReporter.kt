/*
 * Builds analytics events from ad data and tracks them through the RevenueConsumer passed in: an
 * "ad_impression" event with platform, format and USD value, and an "ad_attempt_waterfall" event
 * carrying the waterfall as JSON.
 */
package app.analytics7

import ads.model.AdInfoBase
import analytics.RevenueConsumer
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.controller.analytics.waterfall.WaterfallNetworkAttemptSerializer
import com.lorrafen.analytics.event.AnalyticsEvent
import com.google.gson.GsonBuilder
import waterfall.NetworkWaterfallEntry
import waterfall.WaterfallResult

/**
 * Ad analytics reporter.
 */
abstract class AdAnalyticsReporter(private val analytics: RevenueConsumer) {

    /**
     * Report ad impression analytics event.
     *
     * @param impressionData [AdInfoBase] object.
     * @param mediator Target [AdNetwork.MediationAdNetwork].
     */
    fun reportImpression(
        impressionData: AdInfoBase,
        mediator: AdNetwork.MediationAdNetwork
    ) {
        val builder = AnalyticsEvent.Builder("ad_impression")
        builder.put(
            when (mediator) {
                // LevelPlay maps to "ironSource"; every other mediation network is reported as
                // "appLovin".
                AdNetwork.LevelPlay -> "ironSource"
                else -> "appLovin"
            }, "ad_platform"
        )

        builder.put(impressionData.adUnit, "ad_format")
        // The price is divided by 1000, so a price of 2500.0 is reported as a value of 2.5.
        builder.bundle.putDouble("value", impressionData.price / 1000.0)
        builder.put("USD", "currency")

        AnalyticsEvent.Tracker.track(builder.build(), analytics)
    }

    /**
     * Report waterfall analytics event.
     */
    fun reportWaterfall(waterfallInfo: WaterfallResult) {
        val builder = AnalyticsEvent.Builder("ad_attempt_waterfall")

        // The result's own event writes its parameters into the builder before the ad type and ad
        // unit are added.
        waterfallInfo.event.onEvent(builder)
        builder.put(waterfallInfo.adType, "ad_type")

        // The "adunit" parameter is left out when adUnit is null.
        waterfallInfo.adUnit?.run {
            builder.put(this, "adunit")
        }

        // Waterfall
        builder.put(gsonLazy.value.toJson(waterfallInfo.waterfall), "waterfall")

        AnalyticsEvent.Tracker.track(builder.build(), analytics)
    }

    companion object {
        /**
         * Gson is built on the first waterfall report and shared by all reporters.
         */
        private val gsonLazy = lazy {
            GsonBuilder()
                .registerTypeAdapter(NetworkWaterfallEntry::class.java, WaterfallNetworkAttemptSerializer())
                .create()
        }
    }
}
