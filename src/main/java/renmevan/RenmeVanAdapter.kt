/*
 * Network wrapper that starts the HyBid SDK with the configured app token and the application
 * context, and hands the success and error callbacks over for the result.
 */
package renmevan

import ads.network.base.BaseAdNetworkWrapper
import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import android.app.Application
import app.core.AppContextHolder
import app.pubnative.DalvaVelConfig
import com.applovin.mediation.adapters.CallbackDispatcher as g
import com.lorrafen.ads.AdNetwork
import net.pubnative.lite.sdk.HyBid

internal class RenmeVanAdapter(
    network: AdNetwork,
    config: DalvaVelConfig,
    appContextHolder: AppContextHolder,
) : BaseAdNetworkWrapper<DalvaVelConfig>(
    network,
    config,
    appContextHolder
) {

    override fun initializeNetwork(success: InitSuccessCallback, error: InitErrorCallback) {
        // The `as Application` cast throws if applicationContext is not an Application.
        HyBid.initialize(config.getAppToken(), context.applicationContext as Application, g(2, success, error))
    }
}
