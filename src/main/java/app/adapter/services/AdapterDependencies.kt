/*
 * Exposes SDK services to adapters by reading settings, coroutine scope and data source from the
 * wrapped adapter's sdkServices on every access.
 */
package app.adapter.services

import ads.banner2.LanviTecAdapter
import analytics.Analytics
import analytics.RevenueConsumer
import networkconfig.NetworkConfig
import scope.CoroutineScopeHolder
import serviceconfig.ServiceConfig
import services.SdkServices
import tracking.AnalyticsTracker

class AdapterDependencies(val config: NetworkConfig, val services: LanviTecAdapter) : SdkServices {

    override val settings: AnalyticsTracker
        get() = services.sdkServices.settings

    override val coroutineScope: CoroutineScopeHolder
        get() = services.sdkServices.coroutineScope

    /**
     * Unlike the other members, this returns the Analytics object directly instead of reading it
     * from the wrapped services.
     */
    override val adType: RevenueConsumer
        get() = Analytics

    override val dataSource: ServiceConfig
        get() = services.sdkServices.dataSource
}
