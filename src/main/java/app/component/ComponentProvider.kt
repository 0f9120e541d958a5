/*
 * Adapts AppComponents to ComponentSource, forwarding two properties to components.core and
 * returning the shared Analytics.instance for the third.
 */
package app.component

import analytics.Analytics
import analytics.RevenueConsumer
import components.ComponentSource
import coroutines.CoroutineScopeHolder
import lanvitec.selection.AppComponents
import settings.AdSettings2
import tracking.AnalyticsTracker

internal class ComponentProvider(
    private val publisherAdapter: AdSettings2,
    private val components: AppComponents
) : ComponentSource {

    /**
     * Each read calls into components.core again, so nothing is cached here.
     */
    override val settings: AnalyticsTracker
        get() = components.core.analyticsTracker()

    override val trackerFactory: RevenueConsumer
        get() = Analytics.instance

    override val httpClient: CoroutineScopeHolder
        get() = components.core.coroutineScopeHolder()
}
