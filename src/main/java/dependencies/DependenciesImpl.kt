/*
 * Implements the SDK service set from constructor arguments. The scope and time provider are
 * exposed directly, storage returns the supplied tracker, and tracker is the Analytics singleton.
 */
package dependencies

import analytics.Analytics
import analytics.RevenueConsumer
import app.analytics7.ServiceConfig
import calendar.Calendar as CoroutineScopeHolder
import app.storage.SessionPrefs
import tracking.AnalyticsTracker
import app.tracking.DefaultAnalyticsTracker

internal class DependenciesImpl(
    sessionPrefs: SessionPrefs,
    override val scope: CoroutineScopeHolder,
    private val storageSource: DefaultAnalyticsTracker,
    override val timeProvider: ServiceConfig
) : SdkServices {

    init {
        // Initializing Analytics instance
        Analytics
    }

    override val storage: AnalyticsTracker
        get() {
            return storageSource
        }

    override val tracker: RevenueConsumer
        get() = Analytics
}
