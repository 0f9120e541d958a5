package network.delegate

import aq.CoroutineScopeHolder
import g3.ServiceConfig
import n3.SdkServices
import ads.levelplay.banner.LevelPlayBannerComponent
import ironsource.ads.LevelPlayAdNetwork
import analytics.Analytics
import analytics.RevenueConsumer
import u1.AnalyticsTracker
import ads.banner2.LanviTecAdapter

/**
 * Network context that provides SDK services taken from the app-level dependencies.
 */
internal class DelegatingNetworkContext(
    private val config: LevelPlayAdNetwork,
    private val lanviTecAdapter: LanviTecAdapter,
    private val adapter: LevelPlayBannerComponent
) : SdkServices {
    // Services are read from the previously created adapter on each call
    override fun analyticsTracker(): AnalyticsTracker = adapter.services.analyticsTracker()
    /**
     * Services come from the adapter on every call, so replacing them in the adapter takes effect
     * here.
     */
    override fun coroutineScopeHolder(): CoroutineScopeHolder = adapter.services.coroutineScopeHolder()
    /**
     * Revenue always goes to the shared Analytics instance, not the adapter's services.
     */
    override fun revenueConsumer(): RevenueConsumer = Analytics.instance
    override fun serviceConfig(): ServiceConfig = adapter.services.serviceConfig()
}
