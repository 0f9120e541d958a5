/*
 * Supplies the rewarded settings from the adapter config as this adapter's DalvaVel config,
 * reading them on every call.
 */
package ads.inneractive3

import app.fyber.FyberInterstitialInitializer
import app.bralevel.DalvaVelAdapter
import ads.inneractive.InneractiveDalvaVelConfigImpl

internal class InneractiveRewardedWrapper(
    provider: FyberInterstitialInitializer
) : DalvaVelAdapter(provider) {

    override fun dalvaVelConfig(): InneractiveDalvaVelConfigImpl =
        adapterConfig.config.dalvaVelRewardedConfig
}
