/*
 * Base adapter that reports BidMachine as its network and the format passed at construction. From
 * an ads config it builds a BidMachine DalvaVel config whose enabled flag comes from the
 * availability check for this format and network.
 */
package app.ads.network

import adapters.AdapterBase
import app.adconfig.AdAvailabilityChecker
import app.bidmachine.BidMachineDalvaVelConfigImpl
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import k6.MediationConfigProvider as MediatorConfig

internal abstract class NetworkAdapter(
    private val adFormat: AdFormat
) : AdapterBase<BidMachineDalvaVelConfigImpl>() {

    /**
     * The same for every subclass, so the adapters differ only in their format.
     */
    private val network: AdNetwork = AdNetwork.BidMachine

    override fun getNetwork(): AdNetwork = network

    override fun getAdFormat(): AdFormat = adFormat

    fun buildAdResult(adsConfig: AdsConfigDto?, mediatorConfig: MediatorConfig): BidMachineDalvaVelConfigImpl {
        val isAdAvailableFlag = AdAvailabilityChecker.isAvailable(adsConfig, getAdFormat(), getNetwork())
        // This is null when adsConfig or any nested level is null.
        val auctionCfg = adsConfig?.networksConfig?.bidMachineConfig?.dalvaVelConfig
        val auctionConfig = createAuctionConfig(adsConfig, auctionCfg, adFormat)

        return BidMachineDalvaVelConfigImpl(
            isEnabled = isAdAvailableFlag,
            auctionConfig = auctionConfig
        )
    }
}
