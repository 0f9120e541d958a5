/*
 * Wraps a Boolean source flow and forwards only its true values, so a source emitting true, false,
 * true reaches collectors as true, true.
 */
package config3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigFlowFilter(private val source: l00.z_2<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { value ->
            // Pass on only true values
            if (value) {
                collector.emit(value)
            }
        }
    }
}
