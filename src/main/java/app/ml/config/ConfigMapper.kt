/*
 * Builds an EtsConfig from an optional ConfigDto. Each value present in the analytics section's
 * ets part overwrites the builder's value, and absent ones keep it.
 */
package app.ml.config

import config.ConfigDto
import config3.ConfigParser
import defaults.ConfigDefaults
import ets.config.EtsConfig
import ets.config.EtsConfigImpl

/**
 * Reads the ETS settings from the config's analytics section ("ets", "general_params_sending_enabled");
 * what the section leaves out keeps the builder's default, which also replaces values out of range.
 */
internal class ConfigMapper : ConfigParser<EtsConfig> {

    /**
     * A null configDto leaves every numeric field at the builder's own value.
     */
    override fun parse(configDto: ConfigDto?): EtsConfig {
        val analytics = configDto?.analytics
        val ets = analytics?.etsConfig
        return EtsConfigImpl.Builder().apply {
            // toBoolean receives the builder's current value as its first argument, alongside the
            // config's nullable flag.
            enabled = ConfigDefaults.toBoolean(enabled, ets?.isEnabled)
            // let runs only for non-null values, so a missing number never overwrites the default.
            ets?.eventLifetimeDays?.let { eventLifetimeDays = it }
            ets?.batchTimeThresholdSeconds?.let { batchTimeThresholdSeconds = it }
            ets?.batchThresholdCount?.let { batchThresholdCount = it }
            generalParamsSendingEnabled = ConfigDefaults.toBoolean(generalParamsSendingEnabled, analytics?.generalParamsSendingEnabled)
        }.build()
    }
}
