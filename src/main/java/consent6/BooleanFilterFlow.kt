/*
 * A cold wrapper around a Boolean flow: each collect starts the upstream again and drops every
 * false value.
 */
package consent6

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

/**
 * Passes only `true` values.
 */
internal class BooleanFilterFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.filter { it }.collect(collector)
    }
}
