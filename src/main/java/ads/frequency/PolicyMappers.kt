package ads.frequency

import ads.frequency.FrequencyPolicy.Companion.parseCapConfig
import ads.frequency.FrequencyPolicy.Companion.parseRateConfig
import config.CustomFloorConfigDto
import config.PriceCeilingDto
import mediation.CustomFloorConfigImpl
import mediation.PriceCeilingConfigImpl

/** The mediator policies' custom floor and price ceiling readers, for the banner and interstitial mappers. */
internal object PolicyMappers {

    fun customFloorConfig(config: CustomFloorConfigDto?): CustomFloorConfigImpl = config.parseRateConfig()

    fun priceCeilingConfig(config: PriceCeilingDto?, mimicMode: Boolean): PriceCeilingConfigImpl = config.parseCapConfig(mimicMode)
}
