/*
 * Passes along only those activities from an ActivityMapFlow that equal the result of
 * controller.adManager.e(), which is checked again at each emission.
 */
package app.ads.statefix

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityFilterFlow(
    private val upstream: ActivityMapFlow,
    private val controller: StateFix
) : Flow<Activity> {

    override suspend fun collect(collector: FlowCollector<Activity>) {
        upstream.collect(ActivityFilterCollector(collector, controller))
    }

    class ActivityFilterCollector(
        private val downstream: FlowCollector<Activity>,
        private val controller: StateFix
    ) :
        FlowCollector<Activity> {

        override suspend fun emit(value: Activity) {
            // The comparison uses equals on every value, and activities that do not match are
            // dropped without notice.
            if (value == controller.adManager.e()) {
                downstream.emit(value)
            }
        }
    }
}
