/*
 * Implements ServiceProvider by delegating settings and scope to adServices and returning the
 * Analytics singleton as tracker. All three are getters that are evaluated on each access, so
 * later changes in adServices show through. clock and adServices stay publicly readable.
 */
package app.ads.wiring

import activity.tracker.ActivityTracker
import calendar.Calendar as CoroutineScopeHolder
import ads.tracking2.RefreshGate
import connection.ConnectionManager
import analytics.Analytics
import analytics.RevenueConsumer
import services.ServiceProvider
import services.ServiceProviderImpl
import session.LifecycleTracker
import tracking.AnalyticsTracker

internal class AdSdkSettings(
    connectionManager: ConnectionManager,
    activityTracker: ActivityTracker,
    sessionTracker: LifecycleTracker,
    val clock: RefreshGate,
    val adServices: ServiceProviderImpl
) : ServiceProvider {
    override val settings: AnalyticsTracker get() =
        adServices.settings

    override val scope: CoroutineScopeHolder get() =
        adServices.scope

    override val tracker: RevenueConsumer get() =
        Analytics.instance
}
