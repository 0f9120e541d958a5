package levelplaymapper

import app.ironsource.IronSourceDalvaVelConfigImpl
import auctionmapper.DalvaVelFormatMapper
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import config.NetworksConfigDto.IronSourceConfigDto.DalvaVelConfigDto

/** Maps the IronSource post-bid section per format: its instance ids by price. */
internal class IronSourceConfigMapper {
    val bannerMapper = formatMapper(AdFormat.BANNER) { it.bannerInstanceIds }
    val interstitialMapper = formatMapper(AdFormat.INTERSTITIAL) { it.interstitialInstanceIds }
    val rewardedMapper = formatMapper(AdFormat.REWARDED) { it.rewardedInstanceIds }

    private fun formatMapper(format: AdFormat, instanceIds: (DalvaVelConfigDto) -> Map<Double, String>?) =
        DalvaVelFormatMapper(AdNetwork.IronSource, format, { dalvaVel(it) }, { dalvaVel(it)?.let(instanceIds) }) { _, units, auction, isEnabled ->
            IronSourceDalvaVelConfigImpl(units, auction, isEnabled)
        }

    private fun dalvaVel(config: AdsConfigDto?): DalvaVelConfigDto? = config?.networksConfig?.ironSourceConfig?.dalvaVelConfig
}
