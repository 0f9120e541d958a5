/*
 * Supplies SdkServices by forwarding the tracker, scope and service config to sdk.cringe, while
 * revenue goes to the Analytics object.
 */
package ads.services

import coroutines.CoroutineScopeHolder
import ads.banner2.LanviTecAdapter
import analytics.Analytics
import analytics.RevenueConsumer
import config.ServiceConfig
import adapter.AdapterParameters
import services.SdkServices
import tracking.AnalyticsTracker

internal class ServicesDelegate(private val config: AdapterParameters, private val sdk: LanviTecAdapter) :
    SdkServices {

    override fun analyticsTracker(): AnalyticsTracker = sdk.cringe.analyticsTracker()

    override fun scope(): CoroutineScopeHolder = sdk.cringe.scope()

    override fun revenueConsumer(): RevenueConsumer = Analytics

    override fun serviceConfig(): ServiceConfig = sdk.cringe.serviceConfig()
}
