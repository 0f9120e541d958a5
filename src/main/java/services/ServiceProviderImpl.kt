/*
 * Implements ServiceProvider by returning the constructor's settings and scope, and the Analytics
 * object as the tracker.
 */
package services

import analytics.Analytics
import analytics.RevenueConsumer
import app.storage.SessionPrefs
import calendar.Calendar as CoroutineScopeHolder
import tracking.AnalyticsTracker
import tracking.AnalyticsTrackerImpl

internal class ServiceProviderImpl(sessionPrefs: SessionPrefs, scope: CoroutineScopeHolder, settings: AnalyticsTrackerImpl) : ServiceProvider {
    /**
     * Each read returns the Analytics object, not a constructor argument.
     */
    override val tracker: RevenueConsumer
        get() = Analytics

    override val settings: AnalyticsTracker = settings

    override val scope: CoroutineScopeHolder = scope
}
