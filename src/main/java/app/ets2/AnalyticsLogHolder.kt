package app.ets2

import app.logging2.Logger2

/**
 * Single shared logger; the two strings are passed to Logger2 as given.
 */
internal object AnalyticsLogHolder : Logger2("EtsTrackerModule", "com.lorrafen.analytics.ets")
