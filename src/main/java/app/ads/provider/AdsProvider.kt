/*
 * Serves a service provider's settings and scope by reading them from the SDK settings component
 * on each access, and hands back the Analytics object as the revenue consumer.
 */
package app.ads.provider

import app.bidmachine2.BidMachineAdFactory
import analytics.Analytics
import analytics.RevenueConsumer
import scope.CoroutineScopeHolder
import sdk.AdSdkSettings
import services.ServiceProvider
import tracking.AnalyticsTracker

internal class AdsProvider(
    private val config: BidMachineAdFactory,
    private val dependencies: AdSdkSettings,
) : ServiceProvider {

    override val settings: AnalyticsTracker
        get() = dependencies.component.settings
    override val scope: CoroutineScopeHolder
        get() = dependencies.component.scope
    override val tracker: RevenueConsumer
        get() = Analytics
}
