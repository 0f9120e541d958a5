/*
 * Turns an optional ConfigDto into an AdAttributionConfig. parse hands the DTO to a private
 * extension whose receiver may be null. That extension builds an all-default, disabled config when
 * the ads attribution section is missing. Otherwise it copies fields from that section, with a
 * fallback for each field.
 */
package app.attribution.model

import defaults.ConfigDefaults.valueInRangeOrDefault as coerceOrDefault
import defaults.orDefault
import config.ConfigDto
import kotlin.time.Duration.Companion.seconds
import config3.ConfigParser

/**
 * Parser for creating [AdAttributionConfig] from [ConfigDto]
 */
internal class AdAttributionConfigProvider : ConfigParser<AdAttributionConfig> {

    override fun parse(config: ConfigDto?): AdAttributionConfig = config.toConfig()

    private companion object {
        const val DEFAULT_NETWORK = "applovin"
        val DEFAULT_ATTRIBUTION_TIMEOUT = 1.seconds
        val DEFAULT_CAMPAIGN_FILTER: String? = null
        val DEFAULT_EXCLUSIONS: Set<String> = emptySet()

        fun ConfigDto?.toConfig(): AdAttributionConfig {
            // A null config, null ads or null adAttribution all take this branch, so isEnabled is
            // false whatever else the config holds.
            val dto = this?.ads?.adAttribution ?: return AdAttributionConfigImpl(
                isEnabled = false,
                byNetwork = DEFAULT_NETWORK,
                byCampaign = DEFAULT_CAMPAIGN_FILTER,
                byCostAmount = null,
                attributionTimeout = DEFAULT_ATTRIBUTION_TIMEOUT,
                byExclusions = DEFAULT_EXCLUSIONS,
            )

            // byCampaign and byCostAmount keep a null from the DTO. The timeout goes through
            // valueInRangeOrDefault with fixed arguments and is then turned into a Duration in
            // seconds.
            return AdAttributionConfigImpl(
                isEnabled = orDefault(false, dto.isEnabled),
                byNetwork = dto.byNetwork ?: DEFAULT_NETWORK,
                byCampaign = dto.byCampaign,
                byCostAmount = dto.byCostAmount,
                attributionTimeout = coerceOrDefault(dto.attributionTimeoutSeconds, 1, false, 8, 1, 10)
                    .seconds,
                byExclusions = dto.byExclusions ?: DEFAULT_EXCLUSIONS,
            )
        }
    }
}
