package task

/**
 * A piece of work that a background action runs.
 */
internal fun interface ExecutableTask {
    fun run()
}
