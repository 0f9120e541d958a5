/*
 * An ad network wrapper that starts InneractiveAdManager with the config's id on the held context.
 * It reports the outcome through the base class's success and error callbacks.
 */
package app.fyber

import ads.network.base.BaseAdNetworkWrapper
import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import app.ads.config.DalvaVelConfig
import app.core.AppContextHolder
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener.FyberInitStatus
import com.lorrafen.ads.AdNetwork

/**
 * DT Exchange (Fyber Marketplace) as an ad network: the post-bid providers of its interstitial,
 * rewarded and banner placements (app.bralevel.DalvaVelAdapter) read their config from it and are
 * ready once it started the SDK with the config's app id.
 */
internal class FyberInterstitialInitializer(
    network: AdNetwork,
    config: DalvaVelConfig,
    appContextHolder: AppContextHolder,
) : BaseAdNetworkWrapper<DalvaVelConfig>(network, config, appContextHolder) {

    override fun initializeNetwork(success: InitSuccessCallback, error: InitErrorCallback) {
        // The listener receives the init status. Only SUCCESSFULLY calls success; any other status
        // calls error with an Exception whose message includes the status, so no outcome is
        // dropped.
        InneractiveAdManager.initialize(context, config.id) { status ->
            if (status == FyberInitStatus.SUCCESSFULLY) success() else error(Exception("DT Exchange start: $status"))
        }
    }
}
