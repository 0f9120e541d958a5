/*
 * Bundles the ad session dependencies passed in at construction and fulfils ComponentSource. Two
 * of its properties are looked up through adUnitProvider.components on each read instead of being
 * stored, and adsRegistry returns Analytics.instance.
 */
package app.session

import analytics.Analytics
import analytics.RevenueConsumer
import ads.bidding.rewarded.AmazonBiddingLoader
import components.ComponentSource
import events.EventBus
import injection.AppComponents
import mediation.MaxRewardedConfig
import pricing.PriceCeiling
import scopes.CoroutineScopeHolder
import tracking.AnalyticsTracker

internal class AdsComponent(
    val rewardedConfig: MaxRewardedConfig,
    val sessionTracker: AmazonBiddingLoader,
    val adUnitProvider: AppComponents,
    val priceCeiling: PriceCeiling,
    val eventBus: EventBus,
) : ComponentSource {

    /**
     * Written as a getter, so the value is taken from adUnitProvider each time, not captured when
     * the component is built.
     */
    override val adapterSettings: AnalyticsTracker
        get() = adUnitProvider.components.adapterSettings

    override val adRequestConfig: CoroutineScopeHolder
        get() = adUnitProvider.components.adRequestConfig

    override val adsRegistry: RevenueConsumer
        get() = Analytics.instance
}
