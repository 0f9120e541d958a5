package adid

/**
 * Retry configuration constants for AdId fetch failures.
 */
internal object RetryDelayConfig {
    /**
     * Delays between retry attempts in seconds:
     * - 1st retry: 5 seconds
     * - 2nd retry: 15 seconds
     * - 3rd retry: 30 seconds
     * - 4th retry: 5 minutes (300 seconds)
     */
    val DELAYS_SECONDS = intArrayOf(5, 15, 30, 300)
}
