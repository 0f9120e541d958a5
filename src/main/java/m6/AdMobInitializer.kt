package m6

import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.MobileAds
import ads.gam.config.DalvaVelConfig
import app.core.AppContextHolder
import ads.network.base.BaseAdNetworkWrapper

internal class AdMobInitializer(
    network: AdNetwork,
    config: DalvaVelConfig,
    contextHolder: AppContextHolder,
) : BaseAdNetworkWrapper<DalvaVelConfig>(network, config, contextHolder) {

    override fun initializeNetwork(
        onSuccess: InitSuccessCallback,
        onError: InitErrorCallback,
    ) {
        val listener = InitCompleteListener(onSuccess)
        // Only onSuccess is passed on, and the listener calls it whatever the initialization
        // status reports.
        MobileAds.initialize(context, listener)
    }
}
