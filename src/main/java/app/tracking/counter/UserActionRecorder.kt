/*
 * A one-method contract that callers use to report a single user action.
 */
package app.tracking.counter

/**
 * Counts the player's actions the game reports (UserActionCounter keeps the count in memory).
 */
interface UserActionRecorder {
    fun recordUserAction()
}
