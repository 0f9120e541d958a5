package ogurymapper

import auctionmapper.DalvaVelFormatMapper
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import config.NetworksConfigDto.OguryConfigDto.DalvaVelConfigDto
import network.ogury.OguryDalvaVelConfigImpl

/** Maps the Ogury post-bid section per format: its ad units by price. */
internal class OguryConfigMapper {
    val bannerMapper = formatMapper(AdFormat.BANNER) { it.bannerAdUnits }
    val interstitialMapper = formatMapper(AdFormat.INTERSTITIAL) { it.interstitialAdUnits }
    val rewardedMapper = formatMapper(AdFormat.REWARDED) { it.rewardedAdUnits }

    private fun formatMapper(format: AdFormat, adUnits: (DalvaVelConfigDto) -> Map<Double, String>?) =
        DalvaVelFormatMapper(AdNetwork.Ogury, format, { dalvaVel(it) }, { dalvaVel(it)?.let(adUnits) }) { _, units, auction, isEnabled ->
            OguryDalvaVelConfigImpl(isEnabled, auction, units)
        }

    private fun dalvaVel(config: AdsConfigDto?): DalvaVelConfigDto? = config?.networksConfig?.oguryConfig?.dalvaVelConfig
}
