/*
 * Implements SdkServices by delegating to the analytics part of the injected dependencies. The
 * exception is the dispatcher, which always returns the global Analytics instance.
 */
package ads.provider

import adconfig.AdServicesConfig
import adsdeps.AdsDependencies
import analytics.Analytics
import analytics.RevenueConsumer
import analyticstracker.AnalyticsTracker
import coroutinescope.CoroutineScopeHolder
import sdk.SdkServices
import serviceconfig.ServiceConfig

/**
 * AdServicesProvider implements SdkServices
 */
class AdServicesProvider(
    private val config: AdServicesConfig,
    private val dependencies: AdsDependencies,
) : SdkServices {

    override fun getAnalytics(): AnalyticsTracker {
        return dependencies.analytics.getAnalytics()
    }

    override fun getScope(): CoroutineScopeHolder {
        return dependencies.analytics.getScope()
    }

    override fun getDispatcher(): RevenueConsumer {
        // This ignores the dependencies and returns the process-wide Analytics singleton.
        return Analytics.instance
    }

    override fun getHttpClient(): ServiceConfig {
        return dependencies.analytics.getHttpClientFactory()
    }
}
