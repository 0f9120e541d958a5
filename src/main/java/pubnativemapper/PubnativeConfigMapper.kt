package pubnativemapper

import auctionmapper.DalvaVelFormatMapper
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import config.NetworksConfigDto.PubnativeConfigDto.DalvaVelConfigDto
import postbidconfig.DalvaVelConfig2

/** Maps the Verve (Pubnative) post-bid section per format: its zone ids by price (no rewarded). */
internal class PubnativeConfigMapper {
    val bannerMapper = formatMapper(AdFormat.BANNER) { it.bannerZoneIds }
    val interstitialMapper = formatMapper(AdFormat.INTERSTITIAL) { it.interstitialZoneIds }

    private fun formatMapper(format: AdFormat, zoneIds: (DalvaVelConfigDto) -> Map<Double, String>?) =
        DalvaVelFormatMapper(AdNetwork.PubNative, format, { dalvaVel(it) }, { dalvaVel(it)?.let(zoneIds) }) { _, units, auction, isEnabled ->
            DalvaVelConfig2(units, auction, isEnabled)
        }

    private fun dalvaVel(config: AdsConfigDto?): DalvaVelConfigDto? = config?.networksConfig?.pubnativeConfig?.dalvaVelConfig
}
