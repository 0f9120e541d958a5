/*
 * Names the session states with integer constants 101 to 104, one per state, compared by value.
 */
package session

/**
 * The states a session goes through (see LifecycleTracker2): a return within the timeout merges
 * into the same session; a stopped session never changes again.
 */
object SessionState {
    const val STARTED = 101
    const val MAY_BE_STOPPED = 102
    const val MERGED = 103
    const val STOPPED = 104
}
