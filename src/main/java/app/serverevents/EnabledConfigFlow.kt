/*
 * Wraps a Boolean flow so that collectors see only its true values.
 */
package app.serverevents

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@OptIn(InternalCoroutinesApi::class)
internal class EnabledConfigFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect starts a new collection of the source through a filtering collector.
        source.collect(EnabledFilterCollector(collector))
    }
}
