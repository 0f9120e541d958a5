package ads.timer

/**
 * Completion action of [CountdownTimer]: marks the timer as completed
 * and invokes its callback.
 */
internal class OneTimeTimerTask(val timer: CountdownTimer) : ly.a_2 {
    override fun run() {
        with(timer) {
            log.d { "[OneTimeTimer] completed" }
            // Completion is recorded before the callback, so start and stop called from it are
            // skipped.
            started.set(false)
            completed.set(true)
            callback()
        }
    }
}
