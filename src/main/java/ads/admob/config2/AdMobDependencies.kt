package ads.admob.config2

import ad.analytics.impression.AdMobAnalytics
import ads.dalvavel.DalvaVelConfig
import ads.admob.AdMobAdNetwork as NetworkSdk
import analytics.Analytics
import analytics.RevenueConsumer
import services.ServiceProvider as AppComponents
import services.ServiceProvider as ComponentSource

/**
 * What AdMob's post-bid providers share: the AdMob network [sdk] (its config is AdMob's post-bid
 * config), the paid-event logger, and the ads' services of [admobConfig].
 */
internal class AdMobDependencies(
    val sdk: NetworkSdk,
    private val admobConfig: AppComponents,
    val adMobLogger: AdMobAnalytics,
) : ComponentSource {
    val config: DalvaVelConfig get() = sdk.config
    /**
     * Tracker and scope holder are looked up on each call rather than cached.
     */
    override val settings get() = admobConfig.settings
    override val scope get() = admobConfig.scope
    /**
     * Revenue always goes to the Analytics object, not to the app component source.
     */
    override val tracker: RevenueConsumer get() = Analytics
}
