/*
 * Turns the optional ANR killer section of a ConfigDto into an AnrKillerConfig, with fixed
 * defaults when that section is absent.
 */
package anr

import config.ConfigDto
import config3.ConfigParser
import defaults.ConfigDefaults

internal class AnrKillerConfigParser : ConfigParser<AnrKillerConfig> {
    override fun parse(config: ConfigDto?): AnrKillerConfig {
        // The safe-call chain yields null if the config or any nested level is missing, which
        // sends parse to the defaults branch.
        val anrKillerConfig = config?.ads?.safetyConfig?.anrKiller
        return if (anrKillerConfig != null) {
            // Each field is built from its raw value through ConfigDefaults, which is passed false
            // for isEnabled and true for appRestart, the same values the defaults branch uses.
            AnrKillerConfig(
                isEnabled = ConfigDefaults.booleanOrDefault(false, anrKillerConfig.enabled),
                anrBlockTimeoutMs = ConfigDefaults.valueInRangeOrDefault(anrKillerConfig.anrBlockTimeoutMs, 3000L, false, 5000L, 4000L, 10),
                forceKillLimit = ConfigDefaults.valueInRangeOrDefault(anrKillerConfig.forceKillLimit, 1, false, 10, 2, 10),
                appRestart = ConfigDefaults.booleanOrDefault(true, anrKillerConfig.appRestart)
            )
        } else {
            // Defaults used when the config has no ANR killer section.
            AnrKillerConfig(
                isEnabled = false,
                anrBlockTimeoutMs = 4000L,
                forceKillLimit = 2,
                appRestart = true)
        }
    }
}
