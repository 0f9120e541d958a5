/*
 * Posts one revenue amount in USD, with an empty bundle, as a daily revenue event named
 * ads_value_nimpression to the shared analytics instance.
 */
package app.revenue

import android.os.Bundle

class ImpressionRevenueReporter {
    fun reportRevenue(revenue: Double) {
        ads.event.RevenueEventImpl(
            ads.event.RevenueEvent.RevenueEventType.DAILY_REVENUE,
            "ads_value_nimpression",
            Bundle(),
            revenue,
            "USD",
            "",
            null,
            null,
            null
        ).send(analytics.Analytics.instance)
    }
}
