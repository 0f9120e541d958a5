/*
 * Adapts a (Any?) -> Unit function into a LiveData Observer that forwards each value to it.
 */
package app.consent.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// LiveData observer — SAM-like wrapper
internal class FunctionDelegateObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Two different wrappers around the same function are equal, so removeObserver can match a
     * separately created wrapper; hashCode agrees with this.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode() = function.hashCode()
}
