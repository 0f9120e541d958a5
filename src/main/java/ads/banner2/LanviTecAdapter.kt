/*
 * Presents an SdkServicesImpl through the SdkServices interface, forwarding analytics, scope and
 * config to it.
 */
package ads.banner2

import adconfig.ServiceConfig
import ads.maxbanner.AdUnitController
import analytics.Analytics
import analytics.RevenueConsumer
import analyticstracking.AnalyticsTracker
import placement.PlacementConfig
import scopes.CoroutineScopeHolder
import sdkservices.SdkServices
import sdkservices.SdkServicesImpl

class LanviTecAdapter(
    private val services: SdkServicesImpl,
    private val placementConfig: PlacementConfig,
    private val adUnitController: AdUnitController,
) : SdkServices {

    override fun getAnalytics(): AnalyticsTracker = services.analytics

    override fun getScope(): CoroutineScopeHolder = services.scope

    /**
     * Returns the Analytics object typed as RevenueConsumer, independent of the wrapped services.
     */
    override fun getDispatchers(): RevenueConsumer = Analytics

    override fun getConfig(): ServiceConfig = services.config
}
