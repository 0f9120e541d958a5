/*
 * Supplies an IronSource provider whose config is the rewarded DalvaVel config read from the
 * adapter's configuration on each call.
 */
package app.rewarded2

import app.ironsource.IronSourceDalvaVelConfigImpl
import ironsource.ads.IronSourceAdapter
import dalvavel.AbstractIronSourceProvider

internal class AdSettings2(
    adapter: IronSourceAdapter
) : AbstractIronSourceProvider(
    adapter = adapter
) {

    override fun getConfig(): IronSourceDalvaVelConfigImpl {
        return adapter.config.dalvaVelRewardedConfig
    }
}
