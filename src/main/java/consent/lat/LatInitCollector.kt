package consent.lat

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import session.LifecycleTracker

/**
 * Implementation of the actions after internal initialization.
 */
internal class LatInitCollector(
    private val impl: LatProviderImpl,
    private val appTracker: LifecycleTracker
) {

    /**
     * Refreshes LAT, then again on every event 101 of the application tracker.
     */
    suspend operator fun invoke() {
        // Request LAT for the first time
        impl.refresh()

        // Collect suspends until the tracker flow completes, so invoke does not return while
        // events keep arriving.
        appTracker.observeStates()
            .filter { it == 101 }
            .collect(LatRefreshCollector(impl))
    }

    /**
     * Refreshes LAT asynchronously.
     */
    private class LatRefreshCollector(private val impl: LatProviderImpl) :
        FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Refresh skips itself while a request is pending, so event bursts never overlap
            // requests.
            impl.refresh()
        }
    }
}
