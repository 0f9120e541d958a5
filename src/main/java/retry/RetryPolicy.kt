/*
 * A fun interface, so a no-argument lambda can implement it.
 */
package retry

/** Counts a load cycle that ended without a banner, for the retry back-off of the next cycle. */
fun interface RetryPolicy {
    fun registerFailure()
}
