/*
 * Two counting hooks that a load cycle calls on its failure paths.
 */
package failures

/** Counts the load cycles that ended without an ad, and the mediator requests that failed. */
interface LoadFailureTracker {
    fun onMediatorFailed()

    fun onLoadFailed()
}
