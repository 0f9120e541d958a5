/*
 * Adapts a function into a LiveData Observer that calls the function on each change.
 */
package app.storage2

import androidx.lifecycle.Observer
import com.lorrafen.extensions.OwnerLifecycleObserverAttacher
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; equality follows the wrapped function
internal class ObserverWrapper<T : Any?>(
        private val observerFunction: OwnerLifecycleObserverAttacher
) : Observer<T?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = observerFunction

    /**
     * Matches any observer that exposes the same function delegate, so two wrappers of one
     * function are equal; hashCode follows the function so the two agree.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return observerFunction == other.functionDelegate
    }

    override fun hashCode(): Int {
        return observerFunction.hashCode()
    }

    override fun onChanged(t: T?) {
        observerFunction(t)
    }
}
