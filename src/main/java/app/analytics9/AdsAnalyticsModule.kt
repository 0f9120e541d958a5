/*
 * Analytics logger for the ads module; its tag and namespace go to Logger2 as given.
 */
package app.analytics9

import app.logging2.Logger2

internal object AdsAnalyticsModule : Logger2(
    tag = "AdsAnalytics",
    loggerNamespace = "com.lorrafen.ads.analytics"
)
