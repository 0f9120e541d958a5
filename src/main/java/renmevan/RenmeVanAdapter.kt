package renmevan

import ad.network.config.AdNetworkConfig
import ads.network.base.BaseAdNetworkWrapper
import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import android.app.Application
import app.core.AppContextHolder
import app.pubnative.DalvaVelConfig
import com.applovin.mediation.adapters.g
import com.lorrafen.ads.AdNetwork
import net.pubnative.lite.sdk.HyBid

internal class RenmeVanAdapter(
    network: AdNetwork,
    config: AdNetworkConfig,
    appContextHolder: AppContextHolder,
) : BaseAdNetworkWrapper<DalvaVelConfig>(
    network = network,
    config = config,
    appContextHolder = appContextHolder
) {

    override fun initializeNetwork(success: InitSuccessCallback, error: InitErrorCallback) {
        // The cast throws ClassCastException if the application context is not an Application.
        // HyBid receives the configured app token, and both callbacks go to g.
        HyBid.initialize(config.appToken, context.applicationContext as Application, g(2, success, error))
    }
}
