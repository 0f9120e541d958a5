package app.analytics10

import app.logging2.Logger2

/**
 * Shared logger object for this module, built from two fixed identifier strings.
 */
internal object Logging : Logger2("AnalyticsModule", "com.lorrafen.analytics")
