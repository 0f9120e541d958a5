/*
 * Adapts a stream of state-and-activity pairs into a stream of activities by dropping the state
 * code from each pair.
 */
package activity.tracker

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityFlow(
    private val source: FilteredStateFlow
) : Flow<Activity> {

    override suspend fun collect(collector: FlowCollector<Activity>) {
        source.collect { pair ->
            collector.emit(pair.second)
        }
    }
}
