/*
 * Bundles the storage, analytics reporter, callback subject and version that the rate dialog
 * listeners share.
 */
package rate3

import app.analytics8.AnalyticsReporter
import hz.d
import rate2.RateStorage

internal class RateConfig(
    val settings: RateStorage,
    val logger: AnalyticsReporter,
    val callbackSubject: d<Int>,
    val version: String
)
