/*
 * Starts the Ogury SDK for a network wrapper with the config's asset key and the wrapper's
 * context, and routes the start result to the wrapper's success or error callback through
 * OguryStartCallback.
 */
package ogury

import ads.network.base.BaseAdNetworkWrapper
import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import app.core.AppContextHolder
import com.lorrafen.ads.AdNetwork
import com.ogury.sdk.Ogury
import network.ogury.OguryConfig

internal class OguryAdapter(
    network: AdNetwork,
    config: OguryConfig,
    appContextHolder: AppContextHolder
) : BaseAdNetworkWrapper<OguryConfig>(network, config, appContextHolder) {

    override fun initializeNetwork(
        successCallback: InitSuccessCallback,
        errorCallback: InitErrorCallback
    ) {
        val assetKey = config.assetKey
        val callback = OguryStartCallback(successCallback, errorCallback)
        Ogury.start(context, assetKey, callback)
    }
}
