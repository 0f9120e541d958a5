/*
 * Holds trackers taken from a ServiceBundle. It also keeps an analytics config in an observable
 * delegate, seeded from the bundle's consent manager. When a different config is assigned, the
 * change hook updates the revenue-impression tracker's threshold and replaces the
 * initialized-network list. If the impression count differs from the tracker's current threshold,
 * the revenue collected so far is reported and the stored counters are reset before the new
 * threshold is saved.
 */
package com.lorrafen.ads.analytics

import abtest.AdConfigStore
import ads.network.base.InitializedNetworks
import androidx.annotation.Keep
import app.ads.core.ServiceBundle
import app.analytics4.AnalyticsConfig
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import pricefloor.PriceFloorProvider
import revenue.SessionTracker
import revenue.UserDataStore

internal class AdsAnalyticsControllerImpl(
    serviceBundle: ServiceBundle
) {

    @Suppress("unused")
    @Keep
    private val abTestWaterfallTracker: AdConfigStore = serviceBundle.adConfig

    @Suppress("unused")
    @Keep
    private val revenueTracker: UserDataStore = serviceBundle.userStore

    @Suppress("unused")
    @Keep
    private val revenueNImpressionTracker: SessionTracker = serviceBundle.sessionTracker

    val settings: PriceFloorProvider = serviceBundle.priceFloorProvider

    private val configObserver = AnalyticsConfigObserver(
        serviceBundle.consentManager,
        this
    )
    private var config by configObserver

    private class AnalyticsConfigObserver(
        initialValue: AnalyticsConfig,
        private val impl: AdsAnalyticsControllerImpl
    ) : ObservableProperty<AnalyticsConfig>(initialValue) {
        /**
         * This hook runs after every assignment. An equal config is ignored, so reassigning the
         * same value triggers no report or reset.
         */
        override fun afterChange(property: KProperty<*>, oldValue: AnalyticsConfig, newValue: AnalyticsConfig) {
            if (oldValue != newValue) {
                val tracker = impl.revenueNImpressionTracker
                val impressionCount = newValue.adsValueNImpressionCount
                if (tracker.impressionThreshold != impressionCount) {
                    // Threshold changed: report what was collected so far and start over
                    val prefs = tracker.prefs
                    // Worked example: if the threshold goes from 5 to 10, the accumulated revenue
                    // is reported, the impression and event counts become 0, the revenue entry is
                    // deleted and the limit becomes 10.
                    val revenue = prefs.accumulatedRevenue().get().toDouble()
                    tracker.revenueReporter.report(revenue)
                    prefs.setImpressionCount(0)
                    prefs.accumulatedRevenue().delete()
                    prefs.setEventCount(0)
                    prefs.impressionLimit = impressionCount
                }
                tracker.impressionThreshold = impressionCount
                // InitializedNetworks is a shared object, so this list replaces the value for
                // every reader.
                InitializedNetworks.also { init ->
                    init.list = newValue.initStatisticsNetworks
                }
            }
        }
    }
}
