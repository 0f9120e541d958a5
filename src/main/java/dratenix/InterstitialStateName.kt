/*
 * Maps interstitial state codes 0 to 4 to lowercase names; any other code gives UNKNOWN.
 */
package dratenix

internal val InterstitialStateName: (Int) -> String = { state ->
    when (state) {
        0 -> "idle"
        1 -> "cached"
        2 -> "shown"
        3 -> "clicked"
        4 -> "closed"
        else -> "UNKNOWN"
    }
}
