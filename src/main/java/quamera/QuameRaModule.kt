/*
 * Supplies SdkServices alongside the MAX settings, banner provider and price ceiling it holds.
 * settings, scheduler and bidInfo are read from adapterBase.analytics on every access.
 */
package quamera

import ads.banner2.LanviTecAdapter
import ads.ceiling.PriceCeiling
import ads.config.ServiceConfig
import ads.max.MaxBannerAdapter
import ads.mediation.max.MaxSettings
import ads.services.SdkServices
import analytics.Analytics
import analytics.RevenueConsumer
import app.coroutines.CoroutineScopeHolder
import app.tracking.AnalyticsTracker

internal class QuameRaModule(val maxSettings: MaxSettings, val provider: MaxBannerAdapter, val adapterBase: LanviTecAdapter, val priceCeiling: PriceCeiling) : SdkServices {
    override val settings: AnalyticsTracker
        get() = adapterBase.analytics.tracker
    override val scheduler: CoroutineScopeHolder
        get() = adapterBase.analytics.scheduler
    /**
     * Analytics keeps only realtime revenue events; other types sent here are logged and dropped.
     */
    override val eventHandler: RevenueConsumer
        get() = Analytics

    override val bidInfo: ServiceConfig
        get() = adapterBase.analytics.bidInfo
}
