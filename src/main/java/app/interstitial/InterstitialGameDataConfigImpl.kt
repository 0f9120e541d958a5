/*
 * Immutable data holder for an integer level attempt and a set of placement names.
 */
package app.interstitial

public data class InterstitialGameDataConfigImpl(val levelAttempt: Int, val firstPlacements: Set<String>)
