/*
 * Supplies services to the SDK. It forwards settings and scope requests to the service provider
 * held inside AdSdkSettings, while always handing out the Analytics object as the tracker.
 */
package ads.sdk.init

import aq.CoroutineScopeHolder
import e4.AdSdkSettings
import m7.AdSettingsLoader
import analytics.Analytics
import analytics.RevenueConsumer
import services.ServiceProvider
import u1.AnalyticsTracker

internal class SdkDependencies(
    private val loader: AdSettingsLoader,
    private val settings: AdSdkSettings
) : ServiceProvider {

    override fun getSettings(): AnalyticsTracker = settings.serviceProvider.getSettings()

    override fun getScope(): CoroutineScopeHolder = settings.serviceProvider.getScope()

    /**
     * Returns the shared Analytics object, not anything taken from settings.
     */
    override fun getTracker(): RevenueConsumer = Analytics
}
