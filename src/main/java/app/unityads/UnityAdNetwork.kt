/*
 * Connects Unity Ads to the base ad network wrapper. initializeNetwork starts the Unity SDK with
 * the configured game id and routes the result to the success or failure callback through
 * UnityInitListener.
 */
package app.unityads

import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import ads.network.base.BaseAdNetworkWrapper
import app.core.AppContextHolder
import com.lorrafen.ads.AdNetwork
import com.unity3d.ads.UnityAds
import mirovan.MiroVan

internal class UnityAdNetwork(
    adNetwork: AdNetwork,
    config: MiroVan,
    appContextHolder: AppContextHolder
) : BaseAdNetworkWrapper<MiroVan>(adNetwork, config, appContextHolder) {

    override fun initializeNetwork(
        onSuccess: InitSuccessCallback,
        onFailure: InitErrorCallback
    ) {
        // The third argument is Unity's testMode flag, passed as false.
        UnityAds.initialize(
            context,
            config.gameId,
            false,
            UnityInitListener(onSuccess, onFailure)
        )
    }
}
