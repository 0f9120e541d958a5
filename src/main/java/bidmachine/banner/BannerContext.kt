package bidmachine.banner

import app.adapter.bidmachine.BidMachineRewardedAdapter
import app.bidmachine.BidMachineDalvaVelConfigImpl
import postbidconfig.DalvaVelAdapterConfig

/**
 * Reads post-bid settings from the provider's SDK config.
 */
internal class BannerContext(
    private val provider: BidMachineRewardedAdapter,
) : DalvaVelAdapterConfig(provider) {

    override fun getDalvaVelConfig(): BidMachineDalvaVelConfigImpl =
        provider.getSdkConfig().getDalvaVelSettings()
}
