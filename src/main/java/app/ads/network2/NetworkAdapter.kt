/*
 * Supplies SdkServices by reading analytics storage, coroutine scope and config from
 * wrapper.context on every call, and the revenue tracker from the Analytics singleton. No values
 * are cached, so results follow wrapper.context.
 */
package app.ads.network2

import scope.CoroutineScopeHolder
import ads.banner2.LanviTecAdapter
import app.analytics7.ServiceConfig
import bidmachine.banner.BannerContext
import dependencies.SdkServices
import analytics.Analytics
import analytics.RevenueConsumer
import analytics.AnalyticsTracker

class NetworkAdapter(
    private val sdk: BannerContext,
    private val wrapper: LanviTecAdapter
) : SdkServices {
    override fun getStorage(): AnalyticsTracker =
        wrapper.context.analytics

    override fun getScope(): CoroutineScopeHolder =
        wrapper.context.scope

    override fun getTracker(): RevenueConsumer =
        Analytics.instance

    override fun getTimeProvider(): ServiceConfig =
        wrapper.context.config
}
