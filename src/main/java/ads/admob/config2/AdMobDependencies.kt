package ads.admob.config2

import components.AppComponents
import analytics.Analytics
import analytics.RevenueConsumer
import scope.CoroutineScopeHolder
import sdk.NetworkSdk
import source.ComponentSource
import tracking.AnalyticsTracker

/**
 * [ComponentSource] backed by the component source of [AppComponents].
 */
internal class AdMobDependencies(
    val sdk: NetworkSdk,
    private val admobConfig: AppComponents
) : ComponentSource {
    /**
     * Tracker and scope holder are looked up on each call rather than cached.
     */
    override fun analyticsTracker(): AnalyticsTracker      = admobConfig.componentSource.analyticsTracker()
    override fun scopeHolder(): CoroutineScopeHolder       = admobConfig.componentSource.scopeHolder()
    /**
     * Revenue always goes to the Analytics object, not to the app component source.
     */
    override fun revenueConsumer(): RevenueConsumer        = Analytics
}
