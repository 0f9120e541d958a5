/*
 * Supplies the settings, scope and revenue consumer that ad code reads, taking the first two from
 * the session config and analytics from the shared Analytics instance.
 */
package ads.component

import ad.environment.ComponentSource
import analytics.Analytics
import analytics.RevenueConsumer
import app.bidmachine4.RewardedRequester
import app.di2.AppComponents
import app.scope.CoroutineScopeHolder
import app.tracking.AnalyticsTracker

class AdComponentProvider(
    private val appFactory: RewardedRequester,
    private val services: AppComponents
) : ComponentSource {

    /**
     * Read through on each access, so a replaced session config is seen without rebuilding this
     * provider.
     */
    override val settings: AnalyticsTracker
        get() = services.sessionConfig.settings

    override val scope: CoroutineScopeHolder
        get() = services.sessionConfig.scope

    override val analytics: RevenueConsumer
        get() = Analytics.instance
}
