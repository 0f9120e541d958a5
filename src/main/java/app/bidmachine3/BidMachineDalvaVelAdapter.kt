/*
 * Exposes a BidMachine rewarded adapter as a fixed ad-unit selector for the BidMachineDalvaVel
 * network. The ad unit is the adapter config's seller id, and readiness comes from the adapter.
 * Enablement comes from the config that each subclass supplies.
 */
package app.bidmachine3

import app.adapter.bidmachine.BidMachineRewardedAdapter
import app.bidmachine.BidMachineDalvaVelConfigImpl
import bidding.FixedAdUnitSelector
import com.lorrafen.ads.AdNetwork

internal abstract class BidMachineDalvaVelAdapter(
    private val config: BidMachineRewardedAdapter
) : FixedAdUnitSelector<String>() {

    override val adNetwork: AdNetwork = AdNetwork.BidMachineDalvaVel

    override val adUnit: String
        get() = config.config.sellerId

    override val isEnabled: Boolean
        get() = getConfig().isEnabled()

    override val isInitialized: Boolean
        get() = config.isReady

    abstract override fun getConfig(): BidMachineDalvaVelConfigImpl
}
