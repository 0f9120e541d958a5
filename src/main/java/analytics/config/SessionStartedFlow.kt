/*
 * Narrows an Int state flow to its 101 values by collecting it through SessionStartFilter.
 */
package analytics.config

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionStartedFlow(
    private val source: Flow<Int>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(SessionStartFilter(collector))
    }
}
