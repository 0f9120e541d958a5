/*
 * Builds three DalvaVelFormatMapper instances, one per format, that share one path into the config
 * and differ only in which placement map they pull from the network's post-bid section.
 */
package inmobimapper

import auctionmapper.DalvaVelFormatMapper
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import config.NetworksConfigDto.InMobiConfigDto.DalvaVelConfigDto
import dalvavel.inmobi.InMobiDalvaVelConfig

/** Maps the InMobi post-bid section per format: its placement ids by price. */
internal class InMobiConfigMapper {
    val bannerMapper = formatMapper(AdFormat.BANNER) { it.bannerPlacements }
    val interstitialMapper = formatMapper(AdFormat.INTERSTITIAL) { it.interstitialPlacements }
    val rewardedMapper = formatMapper(AdFormat.REWARDED) { it.rewardedPlacements }

    /**
     * Both lambdas read through dalvaVel, so a config missing any level of the chain gives null
     * for the section and for its placements; the builder ignores its first argument.
     */
    private fun formatMapper(format: AdFormat, placements: (DalvaVelConfigDto) -> Map<Double, String>?) =
        DalvaVelFormatMapper(AdNetwork.InMobi, format, { dalvaVel(it) }, { dalvaVel(it)?.let(placements) }) { _, units, auction, isEnabled ->
            InMobiDalvaVelConfig(units, auction, isEnabled)
        }

    private fun dalvaVel(config: AdsConfigDto?): DalvaVelConfigDto? = config?.networksConfig?.inMobiConfig?.dalvaVelConfig
}
