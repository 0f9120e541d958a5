/*
 * Reports an owner's lifecycle with STARTED shown as CREATED, while other states pass through
 * unchanged.
 */
package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * This class is used to not allow passing [State.STARTED] as lifecycle state.
 */
internal class DelegatingLifecycle(private val owner: LifecycleOwner) : Lifecycle() {

    override val currentState: State
        get() = when (owner.lifecycle.currentState) {
            State.STARTED -> State.CREATED
            else -> owner.lifecycle.currentState
        }

    /**
     * Observers are added to the owner's own lifecycle, so they still receive its real STARTED
     * events.
     */
    override fun addObserver(observer: LifecycleObserver) {
        owner.lifecycle.addObserver(observer)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        owner.lifecycle.removeObserver(observer)
    }
}
