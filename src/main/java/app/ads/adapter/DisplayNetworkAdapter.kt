/*
 * Supplies SdkServices by reading the analytics storage, coroutine scope and config from
 * source.context on every call, and the revenue tracker from the Analytics singleton. Nothing is
 * cached, so each getter reflects source.context at call time.
 */
package app.ads.adapter

import scope.CoroutineScopeHolder
import ads.banner2.LanviTecAdapter
import app.analytics7.ServiceConfig
import app.ironsource.banner.BannerAdapterWrapper
import dependencies.SdkServices
import analytics.Analytics
import analytics.RevenueConsumer
import analytics.AnalyticsTracker

class DisplayNetworkAdapter(
    private val adapter: BannerAdapterWrapper,
    private val source: LanviTecAdapter
) : SdkServices {
    override fun getStorage(): AnalyticsTracker =
        source.context.analytics

    override fun getScope(): CoroutineScopeHolder =
        source.context.scope

    override fun getTracker(): RevenueConsumer =
        Analytics.instance

    override fun getTimeProvider(): ServiceConfig =
        source.context.config
}
