/*
 * A fun interface, so a Kotlin lambda converts straight into an Rx Action.
 */
package task

import io.reactivex.functions.Action

/**
 * A piece of work that a background action runs; also an Rx action, run when a stream completes.
 */
internal fun interface ExecutableTask : Action {
    override fun run()
}
