/*
 * Bundles the ad SDK's collaborators into one ServiceProvider. The constructor values are fixed.
 * Settings and scope are read through adContext.serviceProvider, and tracker through
 * Analytics.instance, on every access, so those three follow whatever their sources hold at the
 * time.
 */
package app.ads.core2

import coroutines.CoroutineScopeHolder
import services.ServiceProvider
import ads.max.interstitial.AmazonBidLoader
import ads.mediation.max.SessionStore
import analytics.Analytics
import analytics.RevenueConsumer
import adsettings.AdSdkSettings
import events.EventTracker
import pricing.PriceCeiling
import trackers.AnalyticsTracker
import logging.Logger

internal class AdsComponents(
    val sessionStore: SessionStore,
    val placementRegistry: AmazonBidLoader,
    val adContext: AdSdkSettings,
    val priceCeiling: PriceCeiling,
    val eventTracker: EventTracker,
    val logger: Logger
) : ServiceProvider {
    override val settings: AnalyticsTracker
        get() = adContext.serviceProvider.settings
    override val scope: CoroutineScopeHolder
        get() = adContext.serviceProvider.scope
    override val tracker: RevenueConsumer
        get() = Analytics.instance
}
