/*
 * Has one abstract method, now, and both other getters return it. The companion System reads the
 * wall clock.
 */
package calendar

/**
 * The ads' clock: the auction, load cycles and timers read the time through it (callers also name it
 * CoroutineScopeHolder or Clock), so that a test can run them on a clock of its own.
 */
interface Calendar {

    /** Milliseconds since the epoch. */
    fun now(): Long

    fun currentTimeMillis(): Long = now()

    fun currentTime(): Long = now()

    /** The device's clock. */
    companion object System : Calendar {
        // Fully qualified, because the companion's own name System would shadow java.lang.System.
        override fun now(): Long = java.lang.System.currentTimeMillis()
    }
}
