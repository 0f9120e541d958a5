/*
 * Views an availability flow as a flag flow that yields only its true values, by way of
 * SessionFlagFilter.
 */
package analytics.config

import connection.AvailabilityFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionFlagFlow(
    private val source: AvailabilityFlow
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(SessionFlagFilter(collector))
    }
}
