/*
 * Adapts a playable screen effect into a flow collector that passes each emitted value to the
 * effect as a playable event.
 */
package app.ui.lifecycle

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.FunctionAdapter
import playable.PlayableEvent
import playable.PlayableScreenEffect

internal class FunctionCollector(private val function: PlayableScreenEffect) : FlowCollector<Any>, FunctionAdapter {

    /**
     * A value that is not a PlayableEvent fails the cast with a ClassCastException.
     */
    override suspend fun emit(value: Any) = function.invoke(value as PlayableEvent)

    /**
     * Equality compares function delegates, which here are bound references to the effect's
     * invoke.
     */
    override fun equals(other: Any?): Boolean = (other is FlowCollector<*> && other is FunctionAdapter) && getFunctionDelegate() == other.functionDelegate

    override fun getFunctionDelegate(): Function<*> = function::invoke

    override fun hashCode(): Int = function.hashCode()
}
