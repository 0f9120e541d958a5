/*
 * Interstitial retry delays in seconds, doubling each step, used as fallback.
 */
package app.adconfig2

val BACKOFF_IN_SECONDS: List<Long> = listOf(2, 4, 8, 16, 32, 64)
