/*
 * Describes what a service provider exposes: a settings tracker, a revenue consumer and a
 * CoroutineScopeHolder.
 */
package services

import analytics.RevenueConsumer
import calendar.Calendar as CoroutineScopeHolder
import tracking.AnalyticsTracker

interface ServiceProvider {
    val settings: AnalyticsTracker

    val tracker: RevenueConsumer

    val scope: CoroutineScopeHolder
}
