/*
 * Passes only true flags downstream and drops false ones, so downstream sees nothing but true.
 */
package analytics.config

import kotlinx.coroutines.flow.FlowCollector

internal class SessionFlagFilter(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
