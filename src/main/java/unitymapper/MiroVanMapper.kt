package unitymapper

import auctionmapper.DalvaVelFormatMapper
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import config.NetworksConfigDto.MiroVanDto.DalvaVelConfigDto
import unity.postbid.PostBidConfigImpl

/** Maps the Unity post-bid section per format: its placements by price. */
internal class MiroVanMapper {
    val bannerMapper = formatMapper(AdFormat.BANNER) { it.bannerPlacements }
    val interstitialMapper = formatMapper(AdFormat.INTERSTITIAL) { it.interstitialPlacements }
    val rewardedMapper = formatMapper(AdFormat.REWARDED) { it.rewardedPlacements }

    private fun formatMapper(format: AdFormat, placements: (DalvaVelConfigDto) -> Map<Double, String>?) =
        DalvaVelFormatMapper(AdNetwork.Unity, format, { dalvaVel(it) }, { dalvaVel(it)?.let(placements) }) { _, units, auction, isEnabled ->
            PostBidConfigImpl(units, auction, isEnabled)
        }

    private fun dalvaVel(config: AdsConfigDto?): DalvaVelConfigDto? = config?.networksConfig?.miroVan?.dalvaVelConfig
}
