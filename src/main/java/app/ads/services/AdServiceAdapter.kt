/*
 * Implements SdkServices by delegating storage, coroutine scope and service config to the adapter
 * factory's analytics object, fetched anew on each call. The revenue tracker is always the shared
 * Analytics instance.
 */
package app.ads.services

import ads.admob.nativebanner.AdMobNativeBannerDalvaVelFactory
import ads.banner2.LanviTecAdapter
import analytics.Analytics
import analytics.RevenueConsumer
import app.analytics7.ServiceConfig
import dependencies.SdkServices
import scope.CoroutineScopeHolder
import tracking.AnalyticsTracker

internal class AdServiceAdapter(
    val sdk: AdMobNativeBannerDalvaVelFactory,
    val adapterFactory: LanviTecAdapter
) : SdkServices {

    override fun getStorage(): AnalyticsTracker {
        return adapterFactory.analytics.getAnalyticsTracker()
    }

    override fun getScope(): CoroutineScopeHolder {
        return adapterFactory.analytics.getCoroutineScope()
    }

    override fun getTracker(): RevenueConsumer {
        return Analytics.instance
    }

    /**
     * Despite the time-provider slot it fills, this returns the analytics object's service config.
     */
    override fun getTimeProvider(): ServiceConfig {
        return adapterFactory.analytics.getServiceConfig()
    }
}
