/*
 * Feeds a flow into a playable screen effect, but only while the owner's lifecycle is at least the
 * given state.
 */
package app.ui.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import playable.PlayableScreenEffect

internal class ObserveWithLifecycleCoroutine(private val state: Lifecycle.State,
                                    private val owner: LifecycleOwner,
                                    private val collector: PlayableScreenEffect,
                                    private val flow: Flow<Any>) {
    fun start() {
        // The job runs in lifecycleScope, so it ends when the owner is destroyed.
        // flowWithLifecycle stops collecting below the state and restarts on re-entry. Each call
        // to start launches a separate collector.
        owner.lifecycleScope.launch {
            flow.flowWithLifecycle(owner.lifecycle, state).collect(FunctionCollector(collector))
        }
    }

}
