package bidmachinemapper

import app.bidmachine.BidMachineDalvaVelConfigImpl
import auctionmapper.DalvaVelFormatMapper
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork

/** Maps the BidMachine post-bid section per format: BidMachine has no ad units, only the auction. */
internal class BidMachineConfigMapper {
    val bannerMapper = formatMapper(AdFormat.BANNER)
    val interstitialMapper = formatMapper(AdFormat.INTERSTITIAL)
    val rewardedMapper = formatMapper(AdFormat.REWARDED)

    private fun formatMapper(format: AdFormat) = DalvaVelFormatMapper(
        AdNetwork.BidMachine, format, { it?.networksConfig?.bidMachineConfig?.dalvaVelConfig }, null,
    ) { _, _, auction, isEnabled -> BidMachineDalvaVelConfigImpl(isEnabled, auction) }
}
