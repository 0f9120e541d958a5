/*
 * Presents an AdSdkSettings object as a ServiceProvider. Settings and scope are read through its
 * adServices, and the revenue tracker is always the shared Analytics instance.
 */
package app.ads.providers

import admanager.GoogleAdManagerFactory
import analytics.Analytics
import analytics.RevenueConsumer
import app.ads.wiring.AdSdkSettings
import calendar.Calendar as CoroutineScopeHolder
import services.ServiceProvider
import tracking.AnalyticsTracker

internal class AdServiceProviderAdapter(
    val sdk: GoogleAdManagerFactory,
    val provider: AdSdkSettings
) : ServiceProvider {

    /**
     * These are getters rather than stored values, so each read sees the current adServices
     * object.
     */
    override val settings: AnalyticsTracker get() {
        return provider.adServices.settings
    }

    override val scope: CoroutineScopeHolder get() {
        return provider.adServices.scope
    }

    override val tracker: RevenueConsumer get() {
        return Analytics.instance
    }
}
