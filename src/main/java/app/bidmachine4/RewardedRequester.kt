/*
 * A BidMachineDalvaVelAdapter bound to one BidMachineRewardedAdapter, whose config supplies the
 * DalvaVel config on each getConfig call.
 */
package app.bidmachine4

import app.adapter.bidmachine.BidMachineRewardedAdapter
import app.bidmachine.BidMachineDalvaVelConfigImpl
import app.bidmachine3.BidMachineDalvaVelAdapter

internal class RewardedRequester(
    val adapterConfig: BidMachineRewardedAdapter
) : BidMachineDalvaVelAdapter(adapterConfig) {

    override fun getConfig(): BidMachineDalvaVelConfigImpl {
        return adapterConfig.config.getDalvaVelConfig()
    }
}
