/*
 * Declares the completion state and cleanup of a flow the splash screen waits on.
 */
package splashflow

/**
 * A flow the splash screen waits for before it opens the main activity.
 */
interface PendingFlow {
    val isFinished: Boolean

    /** Releases what the flow holds when the splash screen goes away. */
    fun cleanup()
}
