/*
 * Passes along only the pairs from a shared state stream whose state code is in the given array,
 * so an empty array lets nothing through, unlike the tracker's lookups.
 */
package activity.tracker

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

internal class FilteredStateFlow(
    private val source: SharedFlow<Pair<Int, Activity>>,
    private val states: IntArray
) : Flow<Pair<Int, Activity>> {

    override suspend fun collect(
        collector: FlowCollector<Pair<Int, Activity>>
    ) {
        // Filter only needed state
        source.collect {
            if (states.contains(it.first)) {
                collector.emit(it)
            }
        }
    }
}
