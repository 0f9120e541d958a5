/*
 * Supplies a ComponentSource from the app's components: the dispatcher is the Analytics singleton,
 * while the tracker and scope holder come from the analytics component.
 */
package analytics.providers

import analytics.Analytics
import analytics.RevenueConsumer
import app.unityads2.UnityRewardedAd
import components.AppComponents
import coroutines.CoroutineScopeHolder
import extensions.ComponentSource
import tracking.AnalyticsTracker

/**
 * Analytics extension dependencies
 *
 * Provide required dependencies for events extensions
 */
class AnalyticsDependencies(private val sourceData: UnityRewardedAd, private val provider: AppComponents) : ComponentSource {
    override val dispatcher: RevenueConsumer
        get() = Analytics.instance

    /**
     * These are getters, not stored fields, so each read asks the component again.
     */
    override val storage: AnalyticsTracker
        get() = provider.analyticsComponent.analyticsTracker()

    override val scope: CoroutineScopeHolder
        get() = provider.analyticsComponent.scopeHolder()
}
