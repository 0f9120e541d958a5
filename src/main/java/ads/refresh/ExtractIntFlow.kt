/*
 * Flow that reduces each pair of an ActivityFilterFlow to its Int part. Because the source is
 * already filtered, downstream gets only the event codes of that filter's activity.
 */
package ads.refresh

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ExtractIntFlow(
    private val source: ActivityFilterFlow
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(ExtractIntCollector(collector))
    }

    private class ExtractIntCollector(
        private val collector: FlowCollector<Int>
    ) : FlowCollector<Pair<Int, Activity>> {
        override suspend fun emit(value: Pair<Int, Activity>) {
            collector.emit(value.first)
        }
    }
}
