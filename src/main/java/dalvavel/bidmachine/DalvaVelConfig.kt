/*
 * Adds to ConfigModel a seller id property and a getter for one BidMachine post-bid config;
 * implementations decide where both come from.
 */
package dalvavel.bidmachine

import app.bidmachine.BidMachineDalvaVelConfigImpl
import networkconfig.ConfigModel

/**
 * The BidMachine network as its wrapper (app.adapter.bidmachine.BidMachineRewardedAdapter) reads it:
 * whether it is on, the seller id the SDK starts with (the ads config has none: it comes from the
 * app's own settings), and the rewarded post-bid setup.
 */
internal interface DalvaVelConfig : ConfigModel {
    val sellerId: String

    fun getDalvaVelConfig(): BidMachineDalvaVelConfigImpl
}
