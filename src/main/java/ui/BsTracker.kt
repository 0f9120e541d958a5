/*
 * A Kotlin object, so getInstance hands back the same single instance on every call.
 */
package ui

/**
 * Tracks the ads' screens for the ads component.
 * One instance per process.
 */
internal object BsTracker {
    fun getInstance(): BsTracker = this
}
