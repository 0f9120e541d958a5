package inneractivemapper

import ads.inneractive.InneractiveDalvaVelConfigImpl
import auctionmapper.DalvaVelFormatMapper
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import config.NetworksConfigDto.InneractiveConfigDto.DalvaVelConfigDto

/** Maps the DT Exchange (Inneractive) post-bid section per format: its spots by price. */
internal class InneractiveConfigMapper {
    val bannerMapper = formatMapper(AdFormat.BANNER) { it.bannerSpots }
    val interstitialMapper = formatMapper(AdFormat.INTERSTITIAL) { it.interstitialSpots }
    val rewardedMapper = formatMapper(AdFormat.REWARDED) { it.rewardedSpots }

    private fun formatMapper(format: AdFormat, spots: (DalvaVelConfigDto) -> Map<Double, String>?) =
        DalvaVelFormatMapper(AdNetwork.Inneractive, format, { dalvaVel(it) }, { dalvaVel(it)?.let(spots) }) { _, units, auction, isEnabled ->
            InneractiveDalvaVelConfigImpl(units, auction, isEnabled)
        }

    private fun dalvaVel(config: AdsConfigDto?): DalvaVelConfigDto? = config?.networksConfig?.inneractiveConfig?.dalvaVelConfig
}
