/*
 * Seconds to wait before each retry; four entries allow four retries, so five attempts.
 */
package config.request

internal object RetryDelays {
    val RETRY_DELAYS = intArrayOf(30, 30, 30, 30)
}
