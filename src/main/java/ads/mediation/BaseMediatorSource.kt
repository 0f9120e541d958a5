package ads.mediation

import ad.network.config.MediatorConfig
import ads.inneractive.InneractiveDalvaVelConfig
import ads.utils.copyToTreeMap
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import mediation2.NetworkEligibility
import mediation2.createConfig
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
     * copyToTreeMap before anything reads it.
     */
    abstract fun getConfigMap(adsConfig: AdsConfigDto?): NavigableMap<*, *>?

    final override val network: AdNetwork = AdNetwork.Inneractive

    final override val format: AdFormat = adFormat

    fun buildConfig(adsConfig: AdsConfigDto?, mediatorConfig: MediatorConfig): InneractiveDalvaVelConfig {
        val configMap = getConfigMap(adsConfig).copyToTreeMap()
        // Eligibility is checked against the same converted map that goes into the result, so both
        // see the same spots.
        val isEligible = isEligible(adsConfig, mediatorConfig, configMap)

        return InneractiveDalvaVelConfig(
            configMap = configMap,
            config = createConfig(
                adsConfig = adsConfig,
                remoteConfig = adsConfig?.networksConfig?.inneractiveConfig?.dalvaVelConfig,
                adFormat = format
            ),
            isEligible = isEligible
        )
    }

}
