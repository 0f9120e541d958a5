/*
 * Exposes the host's coroutine scope and settings through the ServiceProvider interface, read
 * afresh from host.services on each access, and reports revenue through the Analytics object.
 */
package app.services

import concurrency.CoroutineScopeHolder
import analytics.Analytics
import analytics.RevenueConsumer
import app.ads.wiring.AdSdkSettings
import app.inmobi.InMobiInterstitialSettings
import services.ServiceProvider
import tracking.AnalyticsTracker

class ServiceLocator(val config: InMobiInterstitialSettings, val host: AdSdkSettings) : ServiceProvider {

    override val scope: CoroutineScopeHolder
        get() = host.services.scope

    override val tracker: RevenueConsumer
        get() = Analytics

    override val settings: AnalyticsTracker
        get() = host.services.settings

}
