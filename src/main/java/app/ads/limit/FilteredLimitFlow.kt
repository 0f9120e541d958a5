/*
 * Wraps a Boolean flow and passes on only its true values, silently dropping every false one.
 */
package app.ads.limit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredLimitFlow(private val source: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { e -> if (e) collector.emit(e) }
    }
}
