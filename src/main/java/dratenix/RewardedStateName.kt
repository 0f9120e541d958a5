/*
 * Maps rewarded state codes 0 to 5 to names, with completed at 4; others give UNKNOWN.
 */
package dratenix

internal val RewardedStateName: (Int) -> String = { state ->
    when (state) {
        0 -> "idle"
        1 -> "cached"
        2 -> "shown"
        3 -> "clicked"
        4 -> "completed"
        5 -> "closed"
        else -> "UNKNOWN"
    }
}
