/*
 * Supplies SdkServices for the pricing handler. settings, scheduler and bidInfo are read from
 * adapterBase.analytics on every access. eventHandler is always the Analytics object, so revenue
 * reported here goes through Analytics.trackRevenue.
 */
package pricing

import ads.banner2.LanviTecAdapter
import ads.config.ServiceConfig
import ads.pricing.PricingHandler
import ads.services.SdkServices
import analytics.Analytics
import analytics.RevenueConsumer
import app.coroutines.CoroutineScopeHolder
import app.tracking.AnalyticsTracker

internal class PricingModule(val handler: PricingHandler, val adapterBase: LanviTecAdapter) : SdkServices {
    override val settings: AnalyticsTracker
        get() = adapterBase.analytics.tracker
    override val scheduler: CoroutineScopeHolder
        get() = adapterBase.analytics.scheduler
    override val eventHandler: RevenueConsumer
        get() = Analytics

    override val bidInfo: ServiceConfig
        get() = adapterBase.analytics.bidInfo
}
