/*
 * Adapts a LanviTecAdapter to SdkServices. Storage, scope and timeProvider are read through
 * context.analytics on every access rather than copied once. The tracker is always the Analytics
 * object.
 */
package ads.context

import scope.CoroutineScopeHolder
import ads.admob2.AdMobNetworkFactory
import ads.banner2.LanviTecAdapter
import analytics.Analytics
import analytics.RevenueConsumer
import app.analytics7.ServiceConfig
import dependencies.SdkServices
import tracking.AnalyticsTracker

internal class DelegatingAdContext(
    val settings: AdMobNetworkFactory,
    val context: LanviTecAdapter
) : SdkServices {

    override val storage: AnalyticsTracker
        get() = context.analytics.storage

    override val scope: CoroutineScopeHolder
        get() = context.analytics.scope

    override val tracker: RevenueConsumer
        get() = Analytics

    override val timeProvider: ServiceConfig
        get() = context.analytics.timeProvider
}
