/*
 * Supplies no-op bodies for all five demand-only banner callbacks, so subclasses override only the
 * events they handle.
 */
package app.ironsource.banner

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError

/**
 * Base banner listener with empty callbacks.
 */
open class BannerListenerBase : ISDemandOnlyBannerListener {

    override fun onBannerAdLoaded(instanceId: String) = Unit

    override fun onBannerAdLoadFailed(instanceId: String, e: IronSourceError?) = Unit

    override fun onBannerAdShown(instanceId: String) = Unit

    override fun onBannerAdClicked(instanceId: String) = Unit

    /**
     * Final, so no subclass can react to the user leaving the app.
     */
    final override fun onBannerAdLeftApplication(instanceId: String) = Unit

}
