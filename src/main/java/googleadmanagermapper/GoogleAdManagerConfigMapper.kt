package googleadmanagermapper

import admanager.dalvavel.GoogleAdManagerDalvaVelConfigImpl
import auctionmapper.DalvaVelFormatMapper
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import config.NetworksConfigDto.GoogleAdManagerConfigDto.DalvaVelConfigDto
import java.util.TreeMap

/** Maps the Google Ad Manager post-bid section per format: its ad units by price. */
internal class GoogleAdManagerConfigMapper {
    val bannerMapper = formatMapper(AdFormat.BANNER) { it.bannerAdUnitIds }
    val interstitialMapper = formatMapper(AdFormat.INTERSTITIAL) { it.interstitialAdUnitIds }
    val rewardedMapper = formatMapper(AdFormat.REWARDED) { it.rewardedAdUnitIds }

    private fun formatMapper(format: AdFormat, adUnits: (DalvaVelConfigDto) -> Map<Double, String>?) =
        DalvaVelFormatMapper(AdNetwork.GoogleAdManager, format, { dalvaVel(it) }, { dalvaVel(it)?.let(adUnits) }) { _, units, auction, isEnabled ->
            GoogleAdManagerDalvaVelConfigImpl(isEnabled, TreeMap(units.mapKeys { it.key.value }), auction)
        }

    private fun dalvaVel(config: AdsConfigDto?): DalvaVelConfigDto? = config?.networksConfig?.googleAdManagerConfig?.dalvaVelConfig
}
