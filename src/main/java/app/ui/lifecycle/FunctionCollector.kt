package app.ui.lifecycle

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.FunctionAdapter
import playable.PlayableScreenEffect

class FunctionCollector(private val function: PlayableScreenEffect) : FlowCollector<Any>, FunctionAdapter {

    override suspend fun emit(value: Any) = function.invoke(value)

    /**
     * Equality and hash follow the wrapped effect, so two collectors around the same effect
     * compare equal.
     */
    override fun equals(other: Any?): Boolean = (other is FlowCollector<*> && other is FunctionAdapter) && function == other.functionDelegate

    override val functionDelegate = function

    override fun hashCode(): Int = function.hashCode()
}
