/*
 * Implements ComponentSource by passing settings and scope through to the given AdEnvironmentImpl
 * on every read, and by returning the Analytics object for analytics. Nothing is cached, so the
 * values follow whatever sessionConfig returns at access time.
 */
package app.di2

import scope.CoroutineScopeHolder
import ad.environment.AdEnvironmentImpl
import ad.environment.ComponentSource
import activity.tracker.ActivityTracker
import ads.tracking2.RefreshGate
import analytics.Analytics
import analytics.RevenueConsumer
import connection.ConnectionManager
import session.LifecycleTracker
import tracker.AnalyticsTracker

class AppComponents(
    connectionManager: ConnectionManager,
    activityTracker: ActivityTracker,
    private val sessionTracker: LifecycleTracker,
    private val adSettings: RefreshGate,
    private val sessionConfig: AdEnvironmentImpl,
) : ComponentSource {

    override val settings: AnalyticsTracker
        get() = sessionConfig.settings

    override val scope: CoroutineScopeHolder
        get() = sessionConfig.scope

    override val analytics: RevenueConsumer
        get() = Analytics
}
