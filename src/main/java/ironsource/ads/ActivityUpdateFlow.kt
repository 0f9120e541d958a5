/*
 * Filters a flow of state-code and Activity pairs. Only pairs whose Activity passes
 * isActivityValid are passed on, and the rest are dropped without notice. Each collect call wraps
 * its own collector in a fresh filter, so separate collectors share no state.
 */
package ironsource.ads

import android.app.Activity
import com.lorrafen.ads.isActivityValid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityUpdateFlow(private val upstream: Flow<Pair<Int, Activity>>) : Flow<Pair<Int, Activity>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, Activity>>) {
        upstream.collect(ActivityUpdateFilter(collector))
    }

    private class ActivityUpdateFilter(private val downstream: FlowCollector<Pair<Int, Activity>>) : FlowCollector<Pair<Int, Activity>> {
        override suspend fun emit(value: Pair<Int, Activity>) {
            if (value.second.isActivityValid()) {
                downstream.emit(value)
            }
        }
    }
}
