/*
 * action finishes before each value is emitted, so downstream sees a value only after its side
 * effect; an exception from action ends the flow without emitting that value.
 */
package l00

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value of [upstream] to [action] before passing it on (Flow.onEach).
 */
class c1_2<T>(
    private val upstream: Flow<T>,
    private val action: suspend (T) -> Unit,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect { value ->
            action(value)
            collector.emit(value)
        }
    }
}
