/*
 * Lists the services the SDK needs: storage, scope, revenue tracking and configuration.
 */
package dependencies

import analytics.RevenueConsumer
import app.analytics7.ServiceConfig
import calendar.Calendar as CoroutineScopeHolder
import tracking.AnalyticsTracker

interface SdkServices {
    val storage: AnalyticsTracker
    val scope: CoroutineScopeHolder
    val tracker: RevenueConsumer
    val timeProvider: ServiceConfig
}
