package ads.mediation

import k6.MediationConfigProvider as MediatorConfig
import ads.inneractive.InneractiveDalvaVelConfigImpl as InneractiveDalvaVelConfig
import app.adconfig.AdAvailabilityChecker
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import mediation2.NetworkEligibility
import java.util.NavigableMap

/**
 * Base Inneractive post-bid config source; subclasses pick the config map for their ad format.
 *
 * @param adFormat ad format
 */
internal abstract class BaseMediatorSource(adFormat: AdFormat) :
    NetworkEligibility<InneractiveDalvaVelConfig>() {

    /**
     * Null when any level of the config path is missing; buildConfig runs the result through
     * AdAvailabilityChecker.toTreeMap before anything reads it.
     */
    abstract fun getConfigMap(adsConfig: AdsConfigDto?): NavigableMap<*, *>?

    final override val network: AdNetwork = AdNetwork.Inneractive

    final override val format: AdFormat = adFormat

    fun buildConfig(adsConfig: AdsConfigDto?, mediatorConfig: MediatorConfig): InneractiveDalvaVelConfig {
        val configMap = AdAvailabilityChecker.toTreeMap(getConfigMap(adsConfig))
        // Eligibility is checked against the same converted map that goes into the result, so both
        // see the same spots.
        val isEligible = isEligible(adsConfig, mediatorConfig, configMap)

        return InneractiveDalvaVelConfig(
            placementIds = configMap,
            auctionConfig = createConfig(
                config = adsConfig,
                priceConfig = adsConfig?.networksConfig?.inneractiveConfig?.dalvaVelConfig,
                format = format
            ),
            isEnabled = isEligible
        )
    }

}
