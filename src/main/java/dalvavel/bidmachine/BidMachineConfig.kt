/*
 * Extends the common network config with one BidMachine post-bid config per format;
 * BidMachineDalvaVelConfig reads these three to answer canShow.
 */
package dalvavel.bidmachine

import ad.network.config.AdNetworkConfig
import app.bidmachine.BidMachineDalvaVelConfigImpl

/**
 * BidMachine post-bid settings per ad format (BidMachine needs no app id or ad units, only the
 * auction step and priority).
 */
internal interface BidMachineConfig : AdNetworkConfig {
    val dalvaVelBannerConfig: BidMachineDalvaVelConfigImpl
    val dalvaVelInterstitialConfig: BidMachineDalvaVelConfigImpl
    val dalvaVelRewardedConfig: BidMachineDalvaVelConfigImpl
}
