/*
 * Builds a ServiceProvider from the ad SDK settings. Settings and scope are read from the SDK's ad
 * services on every access, and the tracker is the shared Analytics instance.
 */
package app.sdk

import analytics.Analytics
import analytics.RevenueConsumer
import app.ads.wiring.AdSdkSettings
import app.ironsource2.IronSourceAdFactory
import concurrency.CoroutineScopeHolder
import services.ServiceProvider
import tracking.AnalyticsTracker

class ComponentProvider(val config: IronSourceAdFactory, val sdk: AdSdkSettings) : ServiceProvider {
    override val settings: AnalyticsTracker
        get() = sdk.adServices.settings
    override val scope: CoroutineScopeHolder
        get() = sdk.adServices.scope
    override val tracker: RevenueConsumer
        get() = Analytics.instance
}
