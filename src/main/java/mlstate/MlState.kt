/*
 * Holds two atomic flags and a flow. isEnabled is true only when both flags are set, and changing
 * a flag does not update state, which stateFlow exposes read-only.
 */
package mlstate

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the ML event counters run: only while the config enables them and the user consents.
 */
internal class MlState {
    val configEnabled = AtomicBoolean(false)
    val consent = AtomicBoolean(false)
    val state = MutableStateFlow(false)
    val stateFlow: StateFlow<Boolean> get() = state

    fun isEnabled(): Boolean = configEnabled.get() && consent.get()
}
