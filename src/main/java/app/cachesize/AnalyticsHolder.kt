/*
 * Wraps the analytics instance that cache size tracking reports through.
 */
package app.cachesize

import analytics.Analytics

class AnalyticsHolder(
    val analytics: Analytics,
)
