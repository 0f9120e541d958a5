/*
 * Flow that passes on only those (event, activity) pairs from the source whose activity equals the
 * given one. Collecting it collects the source through a wrapping collector that does the
 * filtering.
 */
package ads.refresh

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityFilterFlow(
    private val source: Flow<Pair<Int, Activity>>,
    private val activity: Activity
) : Flow<Pair<Int, Activity>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, Activity>>) {
        source.collect(
            ActivityFilterCollector(
                collector,
                activity
            )
        )
    }

    private class ActivityFilterCollector(
        private val collector: FlowCollector<Pair<Int, Activity>>, private val activity: Activity
    ) : FlowCollector<Pair<Int, Activity>> {
        override suspend fun emit(value: Pair<Int, Activity>) {
            // The check uses equals, so a pair for any other activity is dropped and never reaches
            // the downstream collector.
            if (value.second == activity) {
                collector.emit(value)
            }
        }
    }
}
