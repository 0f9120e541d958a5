/*
 * Read-only view that delegates each property to the wrapped ActivityState on every access.
 */
package com.adjust.sdk

/**
 *  ActivityState proxy layer.
 */
internal class ActivityStateProxy(
    private val activityState: ActivityState,
) {
    val sessionCount: Int
        get() = activityState.sessionCount

    /**
     * Adds 500 before dividing by 1000 to round half up: 1499 gives 1, and 1500 gives 2.
     */
    val timeSpentSeconds: Long
        get() = (activityState.timeSpent + 500) / 1000

    val uuid: String
        get() = activityState.uuid

    val lastInterval: Long
        get() = activityState.lastInterval

    val sessionLength: Long
        get() = activityState.sessionLength

    val subSessionCount: Int
        get() = activityState.subsessionCount
}
