package network.bridge

import aq.CoroutineScopeHolder
import k4.ComponentSource
import m4.AppComponents
import analytics.Analytics
import analytics.RevenueConsumer
import u1.AnalyticsTracker
import ads.admob.rewarded.AdMobRewardedComponent

/**
 * Provide [AdMobRewardedComponent] with app services
 */
internal class DelegatingNetworkAdapter(
    private val sdkController: AdMobRewardedComponent,
    private val dependencies : AppComponents
) : ComponentSource {

    // Services are read from the app dependencies on each call
    override fun analyticsTracker(): AnalyticsTracker = dependencies.services.analyticsTracker()

    /**
     * Read from dependencies on each call rather than cached at construction.
     */
    override fun coroutineScopeHolder(): CoroutineScopeHolder = dependencies.services.coroutineScopeHolder()

    // Revenue consumer of the app
    override fun revenueConsumer(): RevenueConsumer = Analytics.instance
}
