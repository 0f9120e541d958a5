package services

import analytics.RevenueConsumer
import concurrency.CoroutineScopeHolder
import tracking.AnalyticsTracker

/**
 * Exposes the analytics tracker, the revenue consumer and the coroutine scope to callers.
 */
interface ServiceProvider {
    val settings: AnalyticsTracker

    val tracker: RevenueConsumer

    val scope: CoroutineScopeHolder
}
