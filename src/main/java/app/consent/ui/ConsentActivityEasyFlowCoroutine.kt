package app.consent.ui

import kotlinx.coroutines.delay

/**
 * A coroutine that runs after the user completes the easy flow.
 */
internal class ConsentActivityEasyFlowCoroutine {
    /**
     * Waits 300 ms.
     */
    suspend fun onEasyFlowFinished() {
        // The pause suspends the caller only; cancelling the coroutine ends it early.
        delay(300)
    }
}
