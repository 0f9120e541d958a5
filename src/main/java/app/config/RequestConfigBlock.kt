/*
 * Captures the arguments of one config save so it can run later. invoke is a suspend call that
 * forwards all of them unchanged to ConfigSettings.saveConfig and returns its result.
 */
package app.config

/**
 * One save of a received config body: parses it and stores it encrypted, reporting a bad body
 * to [onFailure] instead of throwing.
 */
internal class RequestConfigBlock(
    private val configSettings: ConfigSettings,
    private val config: String,
    private val onFailure: (Throwable) -> Unit,
    private val encrypted: Boolean,
    private val eTag: String?,
) {
    suspend fun invoke(): ConfigUpdateResult =
        configSettings.saveConfig(config, onFailure, encrypted, eTag)
}
