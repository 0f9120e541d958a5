/*
 * Starts the InMobi SDK with the config's id and a listener that relays the outcome to the given
 * callbacks.
 */
package network.inmobi

import az.FirebaseFlags
import com.lorrafen.ads.AdNetwork
import com.inmobi.sdk.InMobiSdk
import hy.a_2
import ads.network.base.BaseAdNetworkWrapper
import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import app.core.AppContextHolder
import qy.e
import inmobi.InMobiConfig

internal class InMobiAdapter(
    network: AdNetwork,
    config: InMobiConfig,
    appContextHolder: AppContextHolder
) : BaseAdNetworkWrapper<InMobiConfig>(network, config, appContextHolder) {

    override fun initializeNetwork(onSuccess: InitSuccessCallback, onError: InitErrorCallback) {
        // With the flag on, init runs directly on the calling thread; otherwise the same call is
        // wrapped in InMobiInitRunnable and handed to e.
        if (FirebaseFlags.isInMobiMainThreadFixEnabled) {
            InMobiSdk.init(
                context,
                config.id,
                null,
                InMobiInitListener(onSuccess, onError)
            )
        } else {
            e(InMobiInitRunnable(this, onSuccess, onError))
                .j(a_2.a())
                .h()
        }
    }
}
