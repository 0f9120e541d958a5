/*
 * Holds the parsed ANR killer settings as immutable values.
 */
package anr

data class AnrKillerConfig(
    val isEnabled: Boolean,
    val anrBlockTimeoutMs: Long,
    val forceKillLimit: Int,
    val appRestart: Boolean
)
