/*
 * Starts the ironSource SDK for this ad network and keeps the listener router in step with the
 * config. initializeNetwork builds an init request from the app key and reports the outcome
 * through IronSourceInitListener. Each config update first runs the base handling. It then
 * replaces the router's rewarded and interstitial instance ID sets with the IDs from the new
 * config.
 */
package ironsource.ads

import ads.network.base.BaseAdNetworkWrapper
import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import app.ads.config2.NetworkConfig
import app.core.AppContextHolder
import com.lorrafen.ads.AdNetwork
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.ironsourceads.IronSourceAds
import mediation.listener.router.ListenerRouter

internal class IronSourceAdapter(
    network: AdNetwork,
    config: NetworkConfig,
    appContext: AppContextHolder,
) : BaseAdNetworkWrapper<NetworkConfig>(
    network,
    config,
    appContext
) {

    override fun initializeNetwork(
        success: InitSuccessCallback,
        error: InitErrorCallback
    ) {
        // Only the interstitial, rewarded and banner formats are requested, all through the legacy
        // format list.
        val request = InitRequest.Builder(config.appKey)
            .withLegacyAdFormats(
                listOf(
                    IronSourceAds.AdFormat.INTERSTITIAL,
                    IronSourceAds.AdFormat.REWARDED,
                    IronSourceAds.AdFormat.BANNER
                )
            )
            .build()

        IronSourceAds.init(context, request, IronSourceInitListener(success, error))
    }

    override fun onConfigUpdated(config: NetworkConfig) {
        super.onConfigUpdated(config)

        // The sets are emptied and then refilled, so IDs missing from the new config are dropped
        // rather than kept. The new IDs are added in the iteration order of sortedInstanceIds'
        // values.
        val rewardedInstances = config.dalvaVelRewardedConfig.sortedInstanceIds.values
        ListenerRouter.rewardedInstanceIds.apply {
            clear()
            addAll(rewardedInstances)
        }

        val interstitialInstances = config.dalvaVelInterstitialConfig.sortedInstanceIds.values
        ListenerRouter.interstitialInstanceIds.apply {
            clear()
            addAll(interstitialInstances)
        }
    }

}
