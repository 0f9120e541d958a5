/*
 * Sets up the BidMachine SDK for this wrapper. If the SDK already reports itself initialized, the
 * success callback runs at once. Otherwise initialization starts with the configured seller id,
 * and success is reported from the SDK's own completion callback.
 */
package app.adapter.bidmachine

import ads.network.base.BaseAdNetworkWrapper
import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import app.core.AppContextHolder
import com.lorrafen.ads.AdNetwork
import io.bidmachine.BidMachine
import io.bidmachine.InitializationCallback
import dalvavel.bidmachine.DalvaVelConfig

/**
 * Handles BidMachine SDK initialization.
 *
 * @see [BaseAdNetworkWrapper]
 */
internal class BidMachineRewardedAdapter(
    network: AdNetwork,
    configProvider: DalvaVelConfig,
    appContext: AppContextHolder
) : BaseAdNetworkWrapper<DalvaVelConfig>(network, configProvider, appContext) {

    override fun initializeNetwork(initSuccessCallback: InitSuccessCallback, initErrorCallback: InitErrorCallback) {
        if (BidMachine.isInitialized()) {
            initSuccessCallback.invoke()
        } else {
            // The seller id is read from config only when initialization actually has to run.
            val sellerId = config.sellerId
            val callback = InitializationCallback { initSuccessCallback.invoke() }
            BidMachine.initialize(context, sellerId, callback)
        }
    }
}
