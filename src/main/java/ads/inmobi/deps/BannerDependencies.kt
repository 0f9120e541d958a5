/*
 * Presents an adapter's analytics services through the SdkServices interface. Storage, scope and
 * time provider are read from source.analytics on every access, and the tracker always comes from
 * the shared Analytics.instance.
 */
package ads.inmobi.deps

import ads.banner2.LanviTecAdapter
import analytics.Analytics
import analytics.RevenueConsumer
import app.analytics7.ServiceConfig
import concurrent.CoroutineScopeHolder
import dependencies.SdkServices
import ogury.banner.OguryBannerAdapter
import tracking.AnalyticsTracker

class BannerDependencies internal constructor(
    val config: OguryBannerAdapter,
    private val source: LanviTecAdapter
) : SdkServices {
    override val storage: AnalyticsTracker
        get() = source.analytics.storage
    override val scope: CoroutineScopeHolder
        get() = source.analytics.scope
    override val tracker: RevenueConsumer
        get() = Analytics.instance
    override val timeProvider: ServiceConfig
        get() = source.analytics.timeProvider
}
