package bidmachine.banner

import app.adapter.bidmachine.BidMachineRewardedAdapter
import app.bidmachine.BidMachineDalvaVelConfigImpl
import app.bidmachine3.BidMachineDalvaVelAdapter

/**
 * Reads post-bid settings from the provider's SDK config (its one post-bid section, as the
 * rewarded requester's).
 */
internal class BannerContext(
    private val provider: BidMachineRewardedAdapter,
) : BidMachineDalvaVelAdapter(provider) {

    override fun getConfig(): BidMachineDalvaVelConfigImpl =
        provider.config.getDalvaVelConfig()
}
