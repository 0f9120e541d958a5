/*
 * Gson mapping of four optional settings read from the keys enabled, anr_block_timeout_ms,
 * force_kill_limit and app_restart; each is null when its key is absent.
 */
package config

import com.google.gson.annotations.SerializedName

data class AnrKillerConfigDto(
    @SerializedName("enabled")
    val enabled: Int? = null,
    @SerializedName("anr_block_timeout_ms")
    val anrBlockTimeoutMs: Long? = null,
    @SerializedName("force_kill_limit")
    val forceKillLimit: Int? = null,
    @SerializedName("app_restart")
    val appRestart: Int? = null,
)
