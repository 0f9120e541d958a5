/*
 * Adds trackRevenue to the consumer; Analytics implements it and both modules expose it.
 */
package analytics

import ads.event.RevenueEventImpl

interface RevenueConsumer : AnalyticsConsumer {
    fun trackRevenue(event: RevenueEventImpl)
}
