/*
 * Wraps a string flow and forwards to the downstream collector only the values that pass the
 * imported isNotEmpty check, in their original order; values that fail it are dropped silently.
 */
package app.config

import app.storage2.isNotEmpty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filter flow: passes on only the strings that are not empty
 */
internal class BlankFilterFlow(
    private val source: Flow<String>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(BlankFilterCollector(collector))
    }

    private class BlankFilterCollector(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            if (value.isNotEmpty()) {
                downstream.emit(value)
            }
        }
    }
}
