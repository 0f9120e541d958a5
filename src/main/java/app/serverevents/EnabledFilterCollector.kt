/*
 * Forwards true values to the downstream collector and drops false ones.
 */
package app.serverevents

import kotlinx.coroutines.flow.FlowCollector

internal class EnabledFilterCollector<T>(private val downstream: FlowCollector<T>) :
    FlowCollector<Boolean> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Boolean) {
        if (value) {
            // The unchecked cast holds where T is Boolean, as EnabledConfigFlow uses it.
            downstream.emit(value as T)
        }
    }
}
