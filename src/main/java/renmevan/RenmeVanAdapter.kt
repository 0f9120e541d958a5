package renmevan

import ads.network.base.BaseAdNetworkWrapper
import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import android.app.Application
import app.core.AppContextHolder
import app.pubnative.DalvaVelConfig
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
        // The cast throws ClassCastException if the application context is not an Application.
        // HyBid receives the configured app token; its start result goes to the callbacks as the
        // merged lambda com.applovin.mediation.adapters.g did (its HyBid branch, written here): a
        // failed start reports a fixed message with no cause.
        HyBid.initialize(config.getAppToken(), context.applicationContext as Application) { initialized ->
            if (initialized) success() else error(Exception("initialization failed"))
        }
    }
}
