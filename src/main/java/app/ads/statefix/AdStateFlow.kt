/*
 * Turns each activity that reaches it through an ActivityFilterFlow into an integer state for the
 * downstream collector.
 */
package app.ads.statefix

import android.app.Activity
import com.lorrafen.ads.AdsHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AdStateFlow(private val upstream: ActivityFilterFlow) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(AdStateCollector(collector))
    }

    class AdStateCollector(private val downstream: FlowCollector<Int>) :
        FlowCollector<Activity> {

        // Maps the activity to state 2 or 3
        override suspend fun emit(value: Activity) {
            // For example, this emits 2 when AdsHelper.b returns true for the activity and 3
            // otherwise.
            downstream.emit(if (AdsHelper.b(value)) 2 else 3)
        }
    }
}
