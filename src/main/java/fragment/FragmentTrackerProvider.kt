/*
 * Supplier, implementable as a lambda, that returns the tracker on each get call.
 */
package fragment

import application.FragmentTracker

/**
 * Hands out the application's foreground/background tracker.
 */
fun interface FragmentTrackerProvider {
    fun get(): FragmentTracker
}
