/*
 * Supplies a ServiceProvider whose settings and scope are read from loggerDi.adServices on each
 * access, through getters rather than stored values, and whose tracker is always the Analytics
 * object.
 */
package lanvitec.di

import admob.interstitial.AdMobInterstitialFactory
import app.ads.wiring.AdSdkSettings
import calendar.Calendar as CoroutineScopeHolder
import analytics.Analytics
import analytics.RevenueConsumer
import services.ServiceProvider
import tracking.AnalyticsTracker

/**
 * Internal [ServiceProvider] implementation.
 *
 * @property config Base configuration.
 * @property loggerDi Analytics dependency.
 */
internal class AnalyticsDiImpl(
    val config: AdMobInterstitialFactory,
    val loggerDi: AdSdkSettings
) : ServiceProvider {

    override val settings: AnalyticsTracker
        get() = loggerDi.adServices.settings

    override val scope: CoroutineScopeHolder
        get() = loggerDi.adServices.scope

    override val tracker: RevenueConsumer
        get() = Analytics
}
