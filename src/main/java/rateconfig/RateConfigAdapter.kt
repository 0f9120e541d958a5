/*
 * Each field takes the section's value or DEFAULT's, and isEnabled goes through
 * ConfigDefaults.toBoolean with the default. For example, a section with only start = 1 yields
 * start 1, interval 5 and limit 3.
 */
package rateconfig

import config.ConfigDto
import config3.ConfigParser
import defaults.ConfigDefaults

/**
 * Reads the config's "rate" section; each absent value keeps [RateConfig.DEFAULT]'s.
 */
internal class RateConfigAdapter : ConfigParser<RateConfig> {
    override fun parse(configDto: ConfigDto?): RateConfig {
        // A null configDto or an absent rate section leaves every other field at DEFAULT's value.
        val rate = configDto?.rate
        val default = RateConfig.DEFAULT
        return RateConfig(
            isEnabled = ConfigDefaults.toBoolean(default.isEnabled, rate?.enabled),
            start = rate?.start ?: default.start,
            interval = rate?.interval ?: default.interval,
            limit = rate?.limit ?: default.limit,
            version = rate?.version ?: default.version,
            title = rate?.title ?: default.title,
            message = rate?.message ?: default.message,
            ok = rate?.ok ?: default.ok,
            cancel = rate?.cancel ?: default.cancel,
        )
    }
}
