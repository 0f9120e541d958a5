/*
 * Banner retry delays in seconds, used when the configured strategy is rejected.
 */
package app.adconfig2

val DEFAULT_TIMEOUTS: List<Long> = listOf(10, 10, 15, 25, 40, 60)
