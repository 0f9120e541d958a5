/*
 * Adapts AdSdkSettings to ServiceProvider: storage and scope are read from the settings'
 * sdkServices on each access rather than cached, and the revenue tracker is always the Analytics
 * object.
 */
package ads.adapter2

import analytics.Analytics
import analytics.RevenueConsumer
import datasource.DataSource
import scope.CoroutineScopeHolder
import sdk.AdSdkSettings
import services.ServiceProvider
import tracker.AnalyticsTracker

/**
 * [ServiceProvider] that takes its services from the passed [AdSdkSettings].
 */
internal class DependencyAdapter(
    private val dataSource: DataSource,
    private val dependencies: AdSdkSettings
) : ServiceProvider {

    override val storage: AnalyticsTracker
        get() = dependencies.sdkServices.storage

    override val scope: CoroutineScopeHolder
        get() = dependencies.sdkServices.scope

    override val tracker: RevenueConsumer
        get() = Analytics
}
