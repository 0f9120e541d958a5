/*
 * Implements the service provider by passing through the analytics tracker and the coroutine scope
 * holder from the nested dependencies of the given settings. The event tracker it returns is
 * always the Analytics object.
 */
package app.bridge

import analytics.Analytics
import analytics.EventTracker
import module.ModuleContext
import scope.CoroutineScopeHolder
import sdk.AdSdkSettings
import services.ServiceProvider
import tracking.AnalyticsTracker

class AnalyticsDependencies(val context: ModuleContext, val dependencies: AdSdkSettings) :
    ServiceProvider {

    override fun getAnalyticsTracker(): AnalyticsTracker {
        return dependencies.dependencies.getAnalyticsTracker()
    }

    override fun getScopeHolder(): CoroutineScopeHolder {
        return dependencies.dependencies.getScopeHolder()
    }

    override fun getTracker(): EventTracker {
        return Analytics
    }

}
