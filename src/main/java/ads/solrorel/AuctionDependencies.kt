/*
 * Supplies the ServiceProvider services an auction uses. Settings and scope are read from
 * adapterFactory.adServices on each access, and the tracker always comes from the shared
 * Analytics.instance. config and bidding are only held and exposed.
 */
package ads.solrorel

import ads.levelplay.AmazonInterstitialAd
import analytics.Analytics
import analytics.RevenueConsumer
import app.ads.wiring.AdSdkSettings
import calendar.Calendar as CoroutineScopeHolder
import ironsource.ads.LevelPlayAdNetwork
import services.ServiceProvider
import tracking.AnalyticsTracker

internal class AuctionDependencies(val config: LevelPlayAdNetwork,
                                   val bidding: AmazonInterstitialAd,
                                   val adapterFactory: AdSdkSettings) : ServiceProvider {

    override val settings: AnalyticsTracker
        get() = adapterFactory.adServices.settings
    override val scope: CoroutineScopeHolder
        get() = adapterFactory.adServices.scope
    override val tracker: RevenueConsumer
        get() = Analytics.instance
}
