/*
 * Holds the clock, settings enricher, config and a zero-initialized timestamp for interstitial
 * tracking; the sink is the global Analytics object rather than a value taken from di.
 */
package ads.tracking

import adtracking.BaseEventTracker
import analytics.Analytics
import analytics.RevenueConsumer
import config.InterstitialConfig
import services.ServiceProviderImpl

class InterstitialTrackerBase(
    val config: InterstitialConfig,
    di: ServiceProviderImpl
) : BaseEventTracker(Analytics) {

    val clock = di.scope
    val analyticsSink: RevenueConsumer = Analytics
    val adInfoEnricher = di.settings

    var timestamp: Long = 0L
}
