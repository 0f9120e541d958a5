/*
 * Turns an optional ConfigDto into an EtsConfig, copying ets and general-params settings onto a
 * builder only when they are present. A missing config, section or field leaves the builder's
 * default. Enable flags arrive as ints and pass through IntUtils.toBooleanOrNull, and a value it
 * cannot convert is skipped.
 */
package config3

import config3.ConfigMapper
import config.ConfigDto
import ets.EtsConfig
import utils.IntUtils

internal class ConfigParser : ConfigMapper<EtsConfig> {

    override fun parse(config: ConfigDto?): EtsConfig {
        // A null config still yields a built EtsConfig holding only defaults.
        return EtsConfig.Builder().also { parser ->
            config?.analytics?.let { analyticsConfig ->
                analyticsConfig.ets?.let { etsConfig ->
                    etsConfig.is_enabled?.let { value ->
                        IntUtils.toBooleanOrNull(value)?.let {
                            parser.isEnabled = it
                        }
                    }
                    etsConfig.batchThresholdCount?.let {
                        parser.batchThresholdCount = it
                    }
                    etsConfig.batchTimeThresholdSeconds?.let {
                        parser.batchTimeThresholdSeconds = it
                    }
                    etsConfig.eventLifetimeDays?.let {
                        parser.eventLifetimeDays = it
                    }
                }

                analyticsConfig.general_params_sending_enabled?.let { value ->
                    IntUtils.toBooleanOrNull(value)?.let {
                        parser.isGeneralParamsSendingEnabled = it
                    }
                }
            }
        }.build()
    }
}
