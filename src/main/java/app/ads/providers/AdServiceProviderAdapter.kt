package app.ads.providers

import admanager.GoogleAdManagerFactory
import analytics.Analytics
import analytics.RevenueConsumer
import app.ads.wiring.AdSdkSettings
import scope.CoroutineScopeHolder
import services.ServiceProvider
import tracking.AnalyticsTracker

internal class AdServiceProviderAdapter(
    val sdk: GoogleAdManagerFactory,
    val provider: AdSdkSettings
) : ServiceProvider {

    /**
     * Settings are served by the ad services' analytics tracker.
     */
    override fun getSettings(): AnalyticsTracker {
        return provider.adServices.getAnalyticsTracker()
    }

    override fun getScope(): CoroutineScopeHolder {
        return provider.adServices.getCoroutineScope()
    }

    /**
     * Revenue goes to the global Analytics instance, not through the provider.
     */
    override fun getTracker(): RevenueConsumer {
        return Analytics.instance
    }
}
